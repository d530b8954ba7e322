/*
 * Robolectric tests for DashBoardActivity, run on a fixed 360x640dp xhdpi screen with native
 * graphics. Tasks are created on the server with dates relative to today. open() waits until no
 * progress dialog is showing and both tab fragments exist before anything is read. Helpers turn a
 * pie chart or an info dialog into a string that can be compared, tap views through touch events,
 * draw frames so the drawer can slide, and set dates through the picker. The tests check both
 * tabs' counts, a narrowed date range, and the drawer with the screens it opens.
 */
package com.renvetec.rnd_u22.mtaskapp.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.renvetec.rnd_u22.mtaskapp.R;
import com.renvetec.rnd_u22.mtaskapp.TestSupport;
import com.renvetec.rnd_u22.mtaskapp.Tabs.AssignmentsDashboard;
import com.renvetec.rnd_u22.mtaskapp.Tabs.MyTaskDashboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashBoardActivityTest {

    /**
     * Status ids 1, 2 and 3 and two type ids; the charts label ET tasks "80/20 Task" and TE tasks
     * "20/80 Task".
     */
    private static final String OPEN = "1", IN_PROGRESS = "2", CLOSED = "3", ET = "1", TE = "2";

    //A task created on the server: owner, assignees, from/to in days from today, type and status ids
    private static void task(String ownerUid, String assignees, int from, int to, String type, String status) throws Exception {
        // The server receives dates as day-month-year.
        DateTimeFormatter day = DateTimeFormatter.ofPattern("dd-MM-yyyy");
        // Asserting the reply's status stops the test at the task that failed to be created.
        assertEquals("success", TestSupport.post("MTask/newtask.php", "owner_id", ownerUid, "task_name", "Task",
                "project_id", "33", "from_date", LocalDate.now().plusDays(from).format(day),
                "to_date", LocalDate.now().plusDays(to).format(day), "assignee_id", assignees,
                "type_id", type, "priority_id", "1", "status_id", status).getString("status"));
    }

    //The dashboard once both tabs have their counts
    private static DashBoardActivity open() {
        DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        waitForCounts(dash);
        return dash;
    }

    private static void waitForCounts(DashBoardActivity dash) {
        // The check fails while any ProgressDialog is showing. After that it also needs at least
        // two fragments, one per tab.
        TestSupport.waitFor("the counts", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof ProgressDialog && d.isShowing()) {
                    return false;
                }
            }
            return dash.getSupportFragmentManager().getFragments().size() >= 2;
        });
    }

    private static Fragment tab(DashBoardActivity dash, Class<? extends Fragment> type) {
        for (Fragment f : dash.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        // A missing tab fails the test with the class name instead of returning null.
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    //The slices of a pie as it labels them: "label=value, ..."
    private static String slices(Fragment tab, int chart) {
        PieData data = ((PieChart) tab.getView().findViewById(chart)).getData();
        StringBuilder text = new StringBuilder();
        // X labels and entries share an index, and each value goes through the chart's own
        // formatter. An empty chart gives "", which the date-range test expects.
        List<Entry> entries = data.getDataSet().getEntries();
        for (int j = 0; j < entries.size(); j++) {
            Entry e = entries.get(j);
            text.append(j == 0 ? "" : ", ").append(data.getXVals().get(j)).append('=')
                    .append(data.getValueFormatter().getFormattedValue(e.getVal(), e, 0, null));
        }
        return text.toString();
    }

    //Taps an info icon and reads the rows of the dialog it opens: "Head: title=count, ..."
    private static String details(Fragment tab, int icon) {
        tab.getView().findViewById(icon).performClick();
        // Idling the main looper lets the dialog opened by the click appear before getLatestDialog
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.responsibleListView);
        StringBuilder text = new StringBuilder(((TextView) dialog.findViewById(R.id.Head)).getText() + ":");
        // Only rows that exist as child views of the list are read.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            text.append(i == 0 ? " " : ", ").append(((TextView) row.findViewById(R.id.TaskName)).getText())
                    .append('=').append(((TextView) row.findViewById(R.id.Values)).getText());
        }
        // Dismissing the dialog leaves none open for the next call, which reads getLatestDialog
        // again.
        dialog.dismiss();
        return text.toString();
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // A down and an up event 50 ms apart at the view's centre make a short tap that reaches
        // the chart as touch input.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    //Robolectric draws no frames by itself, and the drawer slides on as it is drawn
    private static void drawFrames(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Forty frames 20 ms apart give the drawer 800 ms of simulated time to open or close.
        for (int i = 0; i < 40; i++) {
            decor.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static void assertStarted(Activity from, Class<?> screen, String tab) {
        // getNextStartedActivity hands out each started intent once, so successive calls check the
        // starts in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(tab, intent.getStringExtra("TAB"));
    }

    //Sets a date in the picker that the view opens, as the user would, and confirms it
    private static void pick(Fragment tab, int view, LocalDate date) {
        tab.getView().findViewById(view).performClick();
        TestSupport.waitFor("the date picker", () -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog
                && ShadowDialog.getLatestDialog().isShowing());
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0 while LocalDate counts from 1, so March (3) is
        // passed as 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the positive button lets the picker's listener update the tab before the
        // caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bothTabsChartTheStoredTasksAndTheirDialogsListTheCounts() throws Exception {
        // Ann logs in last, and the dashboard shows her counts.
        String bob = TestSupport.loggedIn("Bob", "bob.dash1@example.com");
        String ann = TestSupport.loggedIn("Ann", "ann.dash1@example.com");
        String annMail = "ann.dash1@example.com", bobMail = "bob.dash1@example.com";
        // Five tasks are given to Ann. The closed one stays out of her charts, and the other four
        // give In-Progress=2 (one of them owned by Bob), Open=2, 80/20 Task=3, 20/80 Task=1, and
        // Over Due=1 for the one that ended two days ago.
        task(ann, annMail, -5, 5, ET, OPEN);
        task(ann, annMail, -5, 5, TE, IN_PROGRESS);
        task(ann, annMail, -20, -2, ET, OPEN);
        task(ann, annMail, -5, 5, ET, CLOSED);
        task(bob, annMail, -5, 5, ET, IN_PROGRESS);
        // Ann gives Bob one open TE task and one overdue in-progress ET task. These two alone fill
        // the Assigned To tab, which leaves out the tasks Ann gives herself.
        task(ann, bobMail, -5, 5, TE, OPEN);
        task(ann, bobMail, -20, -2, ET, IN_PROGRESS);

        DashBoardActivity dash = open();
        TabLayout tabs = dash.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("My Tasks", tabs.getTabAt(0).getText().toString().trim());
        assertEquals("Assigned To", tabs.getTabAt(1).getText().toString().trim());

        Fragment my = tab(dash, MyTaskDashboard.class);
        assertEquals("In-Progress=2, Open=2", slices(my, R.id.chart1));
        assertEquals("80/20 Task=3, 20/80 Task=1", slices(my, R.id.chart2));
        assertEquals("Over Due=1", slices(my, R.id.chart3));
        // Each dialog ends with a total row, which counts four active tasks here.
        assertEquals("Assigned Tasks: In-Progress=2, Open=2, Total=4", details(my, R.id.AllTaskImageView));
        assertEquals("Task Count: 80/20 Task=3, 20/80 Task=1, Total=4", details(my, R.id.TaskCountImageView));
        assertEquals("Over Due Tasks: Over Due=1, Total Active Tasks=4", details(my, R.id.OverDueImageView));
        TestSupport.screenshot(dash, "dashboard-my-tasks");

        tabs.getTabAt(1).select();
        // The test waits until the pager reports the second page before reading that tab.
        TestSupport.waitFor("the second tab", () -> ((ViewPager) dash.findViewById(R.id.viewpager)).getCurrentItem() == 1);
        Fragment given = tab(dash, AssignmentsDashboard.class);
        // The header text has a line break between its two parts.
        assertEquals("Assigned To \nActive Tasks", ((TextView) given.getView().findViewById(R.id.DnameTextView)).getText());
        assertEquals("In-Progress=1, Open=1", slices(given, R.id.chart1));
        assertEquals("80/20 Task=1, 20/80 Task=1", slices(given, R.id.chart2));
        assertEquals("Over Due=1", slices(given, R.id.chart3));
        assertEquals("Over Due Tasks: Over Due=1, Total Active Tasks=2", details(given, R.id.OverDueImageView));
        TestSupport.screenshot(dash, "dashboard-assigned-to");

        //a slice or a card opens the list it stands for
        tap(my.getView().findViewById(R.id.chart3));
        // Slices and cards on My Tasks start their lists with no TAB extra, while those on the
        // Assigned To tab pass "1".
        assertStarted(dash, OverDueActivity.class, null);
        tap(my.getView().findViewById(R.id.chart1));
        assertStarted(dash, AllTaskActivity.class, null);
        my.getView().findViewById(R.id.taskImageView).performClick();
        assertStarted(dash, AllTaskActivity.class, null);
        tap(given.getView().findViewById(R.id.chart2));
        assertStarted(dash, AllTaskActivity.class, "1");
        given.getView().findViewById(R.id.TaskOverdueLayout).performClick();
        assertStarted(dash, OverDueActivity.class, "1");
    }

    @Test
    public void aNewDateRangeRecountsBothTabs() throws Exception {
        String bob = TestSupport.loggedIn("Bob", "bob.dash2@example.com");
        String ann = TestSupport.loggedIn("Ann", "ann.dash2@example.com");
        // The old tasks ended about 190 days ago. They count as open and overdue at first, but
        // they fall before a From date ten days back.
        task(ann, "ann.dash2@example.com", -200, -190, ET, OPEN);
        task(ann, "ann.dash2@example.com", -5, 5, TE, IN_PROGRESS);
        task(ann, "bob.dash2@example.com", -200, -190, TE, OPEN);
        task(ann, "bob.dash2@example.com", -5, 5, ET, IN_PROGRESS);
        task(bob, "bob.dash2@example.com", -5, 5, ET, OPEN);

        DashBoardActivity dash = open();
        LocalDate from = LocalDate.now().minusDays(10);
        for (Class<? extends Fragment> type : Arrays.asList(MyTaskDashboard.class, AssignmentsDashboard.class)) {
            Fragment tab = tab(dash, type);
            assertEquals("In-Progress=1, Open=1", slices(tab, R.id.chart1));
            assertEquals("Over Due=1", slices(tab, R.id.chart3));

            // Moving From to ten days ago leaves one in-progress task per tab: a 20/80 task on My
            // Tasks and an 80/20 task on Assigned To, with none overdue.
            pick(tab, R.id.FromDateLayout, from);
            // The picked date is shown in d MMM yyyy form.
            assertEquals(from.format(DateTimeFormatter.ofPattern("d MMM yyyy")),
                    ((TextView) tab.getView().findViewById(R.id.fromDatetextView)).getText().toString());
            // Pressing OK reloads the counts, so the test waits for them again.
            tab.getView().findViewById(R.id.okImageView).performClick();
            waitForCounts(dash);
            assertEquals("In-Progress=1", slices(tab, R.id.chart1));
            assertEquals(type == MyTaskDashboard.class ? "20/80 Task=1" : "80/20 Task=1", slices(tab, R.id.chart2));
            assertEquals("", slices(tab, R.id.chart3));

            //a To date before the From date is refused
            TextView to = tab.getView().findViewById(R.id.toDatetextView);
            String shown = to.getText().toString();
            // Resetting toasts stops a toast from the previous loop pass from satisfying the check
            // below.
            ShadowToast.reset();
            // A To date one day before From is refused with this toast, and the shown To date
            // keeps its old text.
            pick(tab, R.id.toImageView, from.minusDays(1));
            assertEquals("To Date Cannot Be Greater Than From Date", ShadowToast.getTextOfLatestToast());
            assertEquals(shown, to.getText().toString());
        }
    }

    @Test
    public void drawerShowsTheUserAndCountersAndEachEntryOpensItsScreen() throws Exception {
        TestSupport.loggedIn("Cleo", "cleo.dash3@example.com");
        // Each row gives a preference store, a key and a count. The assignedToCount pair is the
        // one AssignmentsActivity writes.
        String[][] counters = {{"MyTaskCount", "mycount", "4"}, {"assignedToCount", "assignedcount", "3"},
                {"TodayCount", "todaycount", "2"}, {"WeekCount", "weekcount", "5"}, {"OverCount", "overcount", "1"}};
        for (String[] c : counters) {
            // commit writes synchronously, so the counts are in place before the dashboard reads
            // them.
            RuntimeEnvironment.getApplication().getSharedPreferences(c[0], 0).edit().putInt(c[1], Integer.parseInt(c[2])).commit();
        }
        DashBoardActivity dash = open();
        // The menu icon opens the drawer, which shows the name and address passed to loggedIn.
        dash.findViewById(R.id.SlideMenuIconsLayout).performClick();
        DrawerLayout drawer = dash.findViewById(R.id.drawer_layout);
        drawFrames(dash);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertEquals("Cleo", ((TextView) dash.findViewById(R.id.NameTextView)).getText().toString());
        assertEquals("cleo.dash3@example.com", ((TextView) dash.findViewById(R.id.DesignationTextView)).getText().toString());
        // The label ids are used as they stand. Their order matches the counters, so each label
        // shows its count in parentheses.
        int[] labels = {R.id.slideTasksTextView, R.id.timeSheetTextView, R.id.slideAboutUsTextView,
                R.id.slideChangePasswordTextView, R.id.slideHelpTextView};
        String[] shown = {"My Tasks (4)", "Assigned To (3)", "Due Today (2)", "Due In a Week (5)", "Over Due (1)"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(shown[i], ((TextView) dash.findViewById(labels[i])).getText().toString());
        }
        TestSupport.screenshot(dash, "dashboard-drawer");

        // Back shows an exit prompt, and its negative button closes the prompt without finishing
        // the dashboard.
        dash.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals("Do you want to Exit?",
                ((TextView) exit.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
        assertFalse(dash.isFinishing());

        // The dashboard entry closes the drawer and starts no activity.
        dash.findViewById(R.id.slideDashBoardLayout).performClick();
        drawFrames(dash);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertNull(shadowOf(dash).getNextStartedActivity());
        // Each pair is a view and the activity its click starts; several of the ids name a
        // different screen from the one they open.
        Object[][] entries = {{R.id.TasksLayout, MyTaskActivity.class}, {R.id.slideTimeSheetLayout, AssignmentsActivity.class},
                {R.id.slideAboutUsLayout, DueTodayActivity.class}, {R.id.slideChangePasswordLayout, DueWeekActivity.class},
                {R.id.slideHelpLayout, OverDueActivity.class}, {R.id.slideMilestoneLayout, AllTaskActivity.class},
                {R.id.slideAddNewTaskLayout, NewTaskActivity.class}, {R.id.slideReportLayout, ReportActivity.class},
                {R.id.HelpLayout, NewTaskActivity.class}, {R.id.FilterLayout, AllTaskActivity.class},
                {R.id.ReportLayout, ReportActivity.class}};
        for (Object[] entry : entries) {
            dash.findViewById((Integer) entry[0]).performClick();
            assertStarted(dash, (Class<?>) entry[1], null);
        }
        // The dashboard was not finishing after the exit prompt, so one of the clicks after it
        // finishes the activity.
        assertTrue(dash.isFinishing());
    }
}
