/*
 * Drives one end-to-end path through the real screens under Robolectric, against the backend and
 * mail server that TestSupport starts. A second user is registered directly on the backend first.
 * Then the new user registers, logs in, creates a task for that user, and finds it in the Assigned
 * To pie, the assignments list and the task details. The helpers set, text and click act on views
 * by id, and settle waits for progress dialogs to close. TestSupport.next builds each following
 * screen from the intent the previous one started, so the steps must run in this order.
 */
package com.renvetec.rnd_u22.mtaskapp;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.renvetec.rnd_u22.mtaskapp.Tabs.AssignmentsDashboard;
import com.renvetec.rnd_u22.mtaskapp.activity.AssignmentsActivity;
import com.renvetec.rnd_u22.mtaskapp.activity.DashBoardActivity;
import com.renvetec.rnd_u22.mtaskapp.activity.LoginActivity;
import com.renvetec.rnd_u22.mtaskapp.activity.NewTaskActivity;
import com.renvetec.rnd_u22.mtaskapp.activity.RegisterationActivity;
import com.renvetec.rnd_u22.mtaskapp.activity.SplashActivity;
import com.renvetec.rnd_u22.mtaskapp.activity.TaskDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.stream.Collectors;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

//The screens joined as a new user runs the app from its launcher: each screen is the one the previous started
@RunWith(RobolectricTestRunner.class)
public class AppJourneyTest {

    //Lets the screen's background work end: no progress dialog left showing
    private static void settle() {
        // waitFor polls every 50 ms and fails the test after 20 seconds if a ProgressDialog is
        // still showing.
        TestSupport.waitFor("the background work", () -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        // A further 100 ms of looper time lets follow-up work posted after the dialog closed run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Arguments alternate view id and text, e.g. (R.id.A, "x", R.id.B, "y"); an odd count throws
     * on the missing text.
     */
    private static void set(Activity screen, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((TextView) screen.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    private static Dialog click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        settle();
        // Returns the most recently shown dialog, which is one from an earlier step if this click
        // opened none.
        return ShadowDialog.getLatestDialog();
    }

    //The Assigned To tab's status pie: its labels and counts
    private static String statusPie(DashBoardActivity dash) {
        // get() throws if the dashboard holds no AssignmentsDashboard tab.
        Fragment tab = dash.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AssignmentsDashboard).findFirst().get();
        PieData pie = ((PieChart) tab.getView().findViewById(R.id.chart1)).getData();
        // Labels and counts print as two lists back to back, e.g. "[Open][1]" for one open task
        // and "[][]" for none.
        return pie.getXVals() + "" + pie.getDataSet().getEntries().stream().map(e -> (int) e.getVal()).collect(Collectors.toList());
    }

    @Test
    public void aNewUserRegistersLogsInGivesATaskAndFindsItInTheirList() throws Exception {
        // Empties the mailbox so that only mail caused from here on is counted.
        TestSupport.mailbox();
        String me = "lena.journey@mtask.test", kim = "kim.journey@mtask.test";
        LocalDate now = LocalDate.now();
        // Uses the dd-MM-yyyy text that the date fields are later asserted to show.
        String today = now.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        // The assignee must already exist on the backend to appear in the assignee list.
        TestSupport.post("MTask/register.php", "name", "Kim", "email", kim, "password", "pw");
        // Resets the messaging singletons and saves a device token before any screen starts.
        TestSupport.handOverDeviceToken(RuntimeEnvironment.getApplication());
        // Fixes the device's ANDROID_ID before any screen reads it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the looper clock by three seconds so the splash screen's delayed work runs and
        // starts the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        RegisterationActivity register = TestSupport.next(splash, RegisterationActivity.class);
        set(register, R.id.UserNameEditText, "Lena Journey", R.id.EmailEditText, me, R.id.PasswordEditText, "pw9", R.id.RePasswordEditText, "pw9");
        // On this screen the view with id LoginTextVew submits the registration.
        register.findViewById(R.id.LoginTextVew).performClick();
        TestSupport.waitFor("the Congratulation dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Congratulation!!", ((TextView) done.findViewById(R.id.alertTitle)).getText().toString());
        done.getButton(BUTTON_POSITIVE).performClick();
        // Runs what the OK button posted, so the login screen gets started.
        shadowOf(Looper.getMainLooper()).idle();

        LoginActivity login = TestSupport.next(register, LoginActivity.class);
        // Registration carries the new credentials into the login fields.
        assertEquals(me + "|pw9", text(login, R.id.EmailEditText) + "|" + text(login, R.id.PasswordEditText));
        login.findViewById(R.id.LoginTextVew).performClick();
        DashBoardActivity dash = TestSupport.next(login, DashBoardActivity.class);
        settle();
        assertEquals("Lena Journey|" + me, text(dash, R.id.NameTextView) + "|" + text(dash, R.id.DesignationTextView));
        // The new user has no tasks yet, so the pie is empty.
        assertEquals("[][]", statusPie(dash));

        click(dash, R.id.slideAddNewTaskLayout);
        NewTaskActivity form = TestSupport.next(dash, NewTaskActivity.class);
        settle();
        set(form, R.id.taskNameEditText, "Journey check", R.id.commentsEditText, "From the start");
        AlertDialog people = (AlertDialog) click(form, R.id.assigneeSubLayout);
        ListView list = people.getListView();
        // Items are matched by their text, so the order in which the backend lists users does not
        // matter.
        for (int i = 0; i < list.getCount(); i++) {
            if (kim.equals(list.getItemAtPosition(i).toString())) {
                list.performItemClick(null, i, i);
            }
        }
        people.getButton(BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(kim, text(form, R.id.assigneeTextView));
        for (int view : new int[]{R.id.fromDatetextView, R.id.toDatetextView}) {
            DatePickerDialog picker = (DatePickerDialog) click(form, view);
            // DatePicker months start at 0 while LocalDate months start at 1, so March (3) is
            // passed as 2.
            picker.updateDate(now.getYear(), now.getMonthValue() - 1, now.getDayOfMonth());
            picker.getButton(BUTTON_POSITIVE).performClick();
            settle();
        }
        assertEquals(today + "|" + today, text(form, R.id.fromDatetextView) + "|" + text(form, R.id.toDatetextView));
        form.findViewById(R.id.submitTextView).performClick();
        // Success is reported by a toast, so the test waits for that toast rather than settling.
        TestSupport.waitFor("the success toast", () -> "Task Created Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The mailbox was emptied at the start, so these are the first two messages since then;
        // after sorting by file name, the second must carry the task name.
        assertTrue(TestSupport.mails(2).get(1).contains("Journey check"));

        // After creating a task the form starts a fresh copy of itself; going back from that copy
        // returns to the dashboard.
        NewTaskActivity fresh = TestSupport.next(form, NewTaskActivity.class);
        settle();
        fresh.onBackPressed();
        dash = TestSupport.next(fresh, DashBoardActivity.class);
        settle();
        // The new task now counts as one open task in the Assigned To pie.
        assertEquals("[Open][1]", statusPie(dash));

        click(dash, R.id.slideTimeSheetLayout);
        AssignmentsActivity assigned = TestSupport.next(dash, AssignmentsActivity.class);
        settle();
        ListView rows = assigned.findViewById(R.id.commonListView);
        assertEquals(1, rows.getAdapter().getCount());
        // The adapter count is known before layout, but child views exist only after the list lays
        // them out.
        TestSupport.waitFor("the row to be laid out", () -> rows.getChildCount() > 0);
        assertEquals("Journey check", ((TextView) rows.getChildAt(0).findViewById(R.id.userAddressTextView)).getText().toString());
        rows.getChildAt(0).performClick();
        TaskDetailsActivity details = TestSupport.next(assigned, TaskDetailsActivity.class);
        settle();
        // The actual text is the failure message, so a mismatch shows what appeared.
        assertTrue(text(details, R.id.addressTextView), text(details, R.id.addressTextView).startsWith("Task: Journey check("));
        // The date view shows both dates on two lines, joined by " To".
        assertEquals(today + " To\n" + today + "|" + kim, text(details, R.id.dateTextView) + "|" + text(details, R.id.assigneeTextView1));
    }
}
