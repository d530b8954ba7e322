/*
 * Drives NewTaskActivity end to end. open logs a user in, hands the device a token, sets
 * ANDROID_ID and builds the screen into the screen field that click, pick, date and fill use. Form
 * steps run through dialogs: settled waits until no ProgressDialog shows and returns the top
 * dialog, and press clicks an AlertDialog button and then idles the main looper. submit clicks
 * submit, waits for the success toast, checks that the screen restarts as a blank form and fetches
 * the owner's only stored task. Each test then checks the stored record, the one mail collected
 * after TestSupport.mailbox, and the pushes the backend recorded for each device token.
 */
package com.renvetec.rnd_u22.mtaskapp.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvetec.rnd_u22.mtaskapp.R;
import com.renvetec.rnd_u22.mtaskapp.TestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewTaskActivityTest {
    /**
     * Set by open; after submit it is the finished screen, and the fresh form is read through
     * TestSupport.next.
     */
    private NewTaskActivity screen;

    //The logged-in user's New Task screen, reached from the drawer of a device with its own token and ANDROID_ID
    private String open(String name, String email) throws Exception {
        String uid = TestSupport.loggedIn(name, email);
        TestSupport.handOverDeviceToken(RuntimeEnvironment.getApplication());
        // A fixed ANDROID_ID is written to the secure settings before the screen is built.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        screen = Robolectric.buildActivity(NewTaskActivity.class).setup().get();
        return uid;
    }

    //Another user of the app, registered with a device of their own; returns its token
    private static String someone(String name, String email) throws Exception {
        TestSupport.post("MTask/register.php", "name", name, "email", email, "password", "pw");
        // The returned token is what pushed later looks up, so each test can check that user's
        // notifications.
        String token = standin.Fcm.issueToken();
        TestSupport.post("MTask/RegisterDevice.php", "email", email, "token", token);
        return token;
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    //Lets the app's background steps finish (no progress dialog left showing); the dialog on top
    private static Dialog settled() {
        // Several dialogs may be open at once, so all shown ones are checked for a visible
        // ProgressDialog before the latest dialog is returned.
        TestSupport.waitFor("the background steps", () -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // The button's handler posts work to the main looper, and idling runs it before the next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(ListView list, String item) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are matched by their toString, which for the people lists is the email; an
            // unlisted item fails the test with its name.
            if (list.getAdapter().getItem(i).toString().equals(item)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        fail(item + " is not listed");
    }

    //Opens the Assigned To or CC To list, ticks the people and presses Done!
    private void pick(int layout, String... emails) {
        // The list loads in the background before it appears, hence settled before it is cast to
        // AlertDialog.
        click(layout);
        AlertDialog list = (AlertDialog) settled();
        for (String email : emails) {
            tap(list.getListView(), email);
        }
        // The positive button is Done!; settled afterwards lets the choice reach the form.
        press(list, DialogInterface.BUTTON_POSITIVE);
        settled();
    }

    private void date(int view, int year, int month, int day) {
        click(view);
        // The picker is shown through the looper, so it must be idled before the latest dialog is
        // the DatePickerDialog.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 11 is passed as 10 and shows as "-11-" in the
        // form, e.g. 2031, 11, 3 gives "03-11-2031".
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void fill(String name, String comments) {
        ((EditText) screen.findViewById(R.id.taskNameEditText)).setText(name);
        ((EditText) screen.findViewById(R.id.commentsEditText)).setText(comments);
        // The from date is set through its text view and the to date through its icon; both must
        // open the picker.
        date(R.id.fromDatetextView, 2031, 11, 3);
        date(R.id.toImageView, 2031, 11, 12);
        assertEquals("03-11-2031", text(screen, R.id.fromDatetextView));
        assertEquals("12-11-2031", text(screen, R.id.toDatetextView));
    }

    //Submits; once "Task Created Successfully" shows, the form starts afresh. Returns the stand-in's task
    private JSONObject submit(String uid) throws Exception {
        click(R.id.submitTextView);
        TestSupport.waitFor("the success toast", () -> "Task Created Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // A successful submit finishes this screen and starts a new NewTaskActivity with an empty
        // form.
        assertTrue(screen.isFinishing());
        NewTaskActivity fresh = TestSupport.next(screen, NewTaskActivity.class);
        // Fields are joined with "|", so the empty task name gives the leading "|"; the rest are
        // the form's defaults.
        assertEquals("|My Projects|Myself|None|DD-MM-YYYY|DD-MM-YYYY|Attach Files|Browse", String.join("|",
                text(fresh, R.id.taskNameEditText), text(fresh, R.id.ProjectnameTextView), text(fresh, R.id.assigneeTextView),
                text(fresh, R.id.assigneeCCTextView1), text(fresh, R.id.fromDatetextView), text(fresh, R.id.toDatetextView),
                text(fresh, R.id.attachPhotoTextView), text(fresh, R.id.browseTextView)));
        JSONArray ids = TestSupport.post("MTask/TaskId.php", "owner_id", uid).getJSONArray("result");
        // Exactly one task for the owner proves one submit stored one task.
        assertEquals(1, ids.length());
        return TestSupport.post("MTask2/task_details.php", "task_id", ids.getJSONObject(0).getString("task_id"))
                .getJSONArray("result").getJSONObject(0);
    }

    private static MimeMessage mail() throws Exception {
        String raw = TestSupport.mails(1).get(0);
        // The first captured raw mail is parsed as a MIME message; an empty Session is enough to
        // parse it.
        return new MimeMessage(Session.getInstance(new Properties()), new ByteArrayInputStream(raw.getBytes(StandardCharsets.UTF_8)));
    }

    private static void pushed(String token, String title, String message) throws Exception {
        // Exactly one push per token, so a repeat send would fail too.
        assertEquals(1, TestSupport.backend().pushes(token).size());
        assertEquals(title, TestSupport.backend().pushes(token).get(0).get("title"));
        assertEquals(message, TestSupport.backend().pushes(token).get(0).get("message"));
    }

    @Test
    public void aTaskForTwoPeopleWithACcIsStoredMailedAndPushed() throws Exception {
        // mailbox is called before the screen opens so that the mail sent at submit is collected.
        TestSupport.mailbox();
        String uid = open("Nia Owner", "nia.newtask@mtask.test");
        // Only the two assignees' tokens are kept; the CC user is registered so it can be picked
        // but gets no push check.
        String ray = someone("Ray", "ray.newtask@mtask.test"), sue = someone("Sue", "sue.newtask@mtask.test");
        someone("Tom", "tom.newtask@mtask.test");

        click(R.id.projectnameEdit);
        Dialog projects = settled();
        ((EditText) projects.findViewById(R.id.Project)).setText("Apollo Nia");
        // Pressing designation saves the typed project; the project dialog is then replaced by a
        // new one listing it.
        projects.findViewById(R.id.designation).performClick();
        Dialog reopened = settled();
        assertNotSame(projects, reopened);
        tap((ListView) reopened.findViewById(R.id.responsibleListView), "Apollo Nia");
        assertEquals("Apollo Nia", text(screen, R.id.ProjectnameTextView));
        // Tapping a project fills ProjectnameTextView and closes the list.
        assertFalse(reopened.isShowing());

        click(R.id.assigneeSubLayout);
        // The neutral button of the assignee list opens the dialog for adding a person by email
        // and name.
        press((AlertDialog) settled(), DialogInterface.BUTTON_NEUTRAL);
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.userInputDialog)).setText("una.newtask@mtask.test");
        ((EditText) add.findViewById(R.id.userInputDialog1)).setText("Una");
        press(add, DialogInterface.BUTTON_POSITIVE);
        // Adding a person reopens the assignee list as a new dialog, with the new person already
        // ticked.
        AlertDialog assignees = (AlertDialog) settled();
        assertNotSame(add, assignees);
        tap(assignees.getListView(), "una.newtask@mtask.test"); //the list reopened with Una: ticked, then unticked again
        tap(assignees.getListView(), "una.newtask@mtask.test");
        tap(assignees.getListView(), "ray.newtask@mtask.test");
        tap(assignees.getListView(), "sue.newtask@mtask.test");
        press(assignees, DialogInterface.BUTTON_POSITIVE);
        settled();
        // Picked emails are joined with commas in the order they were ticked, and the added person
        // is not among them.
        assertEquals("ray.newtask@mtask.test,sue.newtask@mtask.test", text(screen, R.id.assigneeTextView));
        pick(R.id.assigneeCCLayout1, "tom.newtask@mtask.test");
        assertEquals("tom.newtask@mtask.test", text(screen, R.id.assigneeCCTextView1));

        fill("Quarterly report", "Figures & charts");
        // This radio button stores the type as "80/20", and the high priority button stores
        // "High".
        click(R.id.typeEtRadioButton);
        click(R.id.priorityHighRadioButton);
        JSONObject task = submit(uid);

        String id = task.getString("task_id");
        assertEquals("Quarterly report|Apollo Nia|03-11-2031|12-11-2031|ray.newtask@mtask.test,sue.newtask@mtask.test|"
                + "tom.newtask@mtask.test|80/20|High|Open", String.join("|", task.getString("task_name"), task.getString("project_name"),
                task.getString("from_date"), task.getString("to_date"), task.getString("assignee_id"), task.getString("cc_assignee"),
                task.getString("task_type"), task.getString("task_priority"), task.getString("task_status")));
        // The comment is stored with its raw "&"; the mail body below escapes it as &amp;.
        assertEquals("Figures & charts", TestSupport.post("MTask/comments_details.php", "task_id", id)
                .getJSONArray("result").getJSONObject(0).getString("comments"));

        MimeMessage mail = mail();
        // The subject carries the new id, the project and task names and the status, here "Open".
        assertEquals("New Task(" + id + "): Apollo Nia(Quarterly report) Via M-Task !Open!", mail.getSubject());
        assertEquals("tasks@company.example", mail.getFrom()[0].toString());
        assertEquals("[ray.newtask@mtask.test, sue.newtask@mtask.test]", Arrays.toString(mail.getRecipients(Message.RecipientType.TO)));
        assertEquals("[tom.newtask@mtask.test]", Arrays.toString(mail.getRecipients(Message.RecipientType.CC)));
        // The first body part is the HTML text, with one table cell per field.
        String body = (String) ((Multipart) mail.getContent()).getBodyPart(0).getContent();
        assertTrue(body, body.contains("Nia Owner Assigned New Task For You") && body.contains("<td>Quarterly report</td>")
                && body.contains("<td>High</td>") && body.contains("<td>80/20</td>") && body.contains("<td>12-11-2031</td>")
                && body.contains("<td>Figures &amp; charts</td>") && body.contains("<td>Open</td>"));

        // Each of the two assignees gets one push with the owner's name and the task id in the
        // title.
        for (String token : new String[]{ray, sue}) {
            pushed(token, "Nia Owner Assigned New Task For You(" + id + ")", "Project Name: Apollo Nia, Task Name: Quarterly report");
        }
    }

    @Test
    public void aTaskWithAnAttachmentCarriesTheFile() throws Exception {
        TestSupport.mailbox();
        String uid = open("Oli Owner", "oli.newtask@mtask.test");
        String pat = someone("Pat", "pat.newtask@mtask.test");
        // The app's own logo is copied to a real file so its bytes can be compared after upload
        // and in the mail.
        File file = new File("target/newtask/plan.png").getAbsoluteFile();
        file.getParentFile().mkdirs();
        Files.copy(new File("src/main/res/drawable/logo.png").toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        byte[] bytes = Files.readAllBytes(file.toPath());

        click(R.id.browseTextView);
        // Browse starts a chooser for a result; receiveResult then feeds the file's Uri back as if
        // the user had picked it.
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(file.getPath(), text(screen, R.id.attachPhotoTextView));
        // Once a file is attached, the Browse control turns into Clear.
        assertEquals("Clear", text(screen, R.id.browseTextView));

        pick(R.id.assigneeSubLayout, "pat.newtask@mtask.test");
        fill("Site plan", "See the plan");
        // No project was picked, so the task falls under the default "My Projects", as the subject
        // shows.
        String id = submit(uid).getString("task_id");

        String stored = TestSupport.post("MTask/comments_details.php", "task_id", id).getJSONArray("result").getJSONObject(0).getString("attach_file");
        // attach_file holds a URL from which the uploaded file can be read back byte for byte.
        try (InputStream served = new URL(stored).openStream()) {
            assertArrayEquals(bytes, served.readAllBytes());
        }

        MimeMessage mail = mail();
        assertEquals("New Task(" + id + "): My Projects(Site plan) Via M-Task !Open!", mail.getSubject());
        assertEquals("[pat.newtask@mtask.test]", Arrays.toString(mail.getRecipients(Message.RecipientType.TO)));
        // The attachment is the mail's second part, named after the picked file.
        Part attachment = ((Multipart) mail.getContent()).getBodyPart(1);
        assertEquals("plan.png", attachment.getFileName());
        try (InputStream sent = attachment.getInputStream()) {
            assertArrayEquals(bytes, sent.readAllBytes());
        }
        pushed(pat, "Oli Owner Assigned New Task For You(" + id + ")", "Project Name: My Projects, Task Name: Site plan");
    }

    @Test
    public void aTaskWithAnotherKindOfFileGoesToAssigneesAndCc() throws Exception {
        TestSupport.mailbox();
        String uid = open("Ola Owner", "ola.newtask@mtask.test");
        someone("Pia", "pia.newtask@mtask.test");
        someone("Ted", "ted.newtask@mtask.test");
        File file = new File("target/newtask/figures.csv").getAbsoluteFile();
        file.getParentFile().mkdirs();
        // A text file checks that an attachment that is not an image still goes out, with both TO
        // and CC set.
        Files.write(file.toPath(), "month,total\nMay,12\n".getBytes(StandardCharsets.UTF_8));

        click(R.id.browseTextView);
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        pick(R.id.assigneeSubLayout, "pia.newtask@mtask.test");
        pick(R.id.assigneeCCLayout1, "ted.newtask@mtask.test");
        fill("Figures", "See the figures");
        submit(uid);

        MimeMessage mail = mail();
        assertEquals("tasks@company.example", mail.getFrom()[0].toString());
        assertEquals("[pia.newtask@mtask.test]", Arrays.toString(mail.getRecipients(Message.RecipientType.TO)));
        assertEquals("[ted.newtask@mtask.test]", Arrays.toString(mail.getRecipients(Message.RecipientType.CC)));
        assertEquals("figures.csv", ((Multipart) mail.getContent()).getBodyPart(1).getFileName());
    }

    @Test
    public void aTaskForMyselfWithTheToDatePickedFirstIsMailedToMe() throws Exception {
        TestSupport.mailbox();
        // TaskFromDate is static and outlives earlier tests in this class, so it is cleared to
        // start as a new launch would.
        NewTaskActivity.TaskFromDate = null; //as on a fresh start of the app
        String uid = open("Rue Owner", "rue.newtask@mtask.test");
        ((EditText) screen.findViewById(R.id.taskNameEditText)).setText("Own errand");
        // The to date is picked while the from date is still unset; no order check can fire, and
        // the later from date must still be accepted.
        date(R.id.toImageView, 2031, 11, 12);
        assertEquals("12-11-2031", text(screen, R.id.toDatetextView));
        date(R.id.fromDatetextView, 2031, 11, 3);
        submit(uid);
        // With no assignee picked, the default "Myself" sends the mail to the owner's own address.
        assertEquals("[rue.newtask@mtask.test]", Arrays.toString(mail().getRecipients(Message.RecipientType.TO)));
    }

    @Test
    public void aFailedAssigneeListOrTaskCreationIsReported() throws Exception {
        // The returned mailbox folder is listed at the end to show that nothing was mailed.
        File mailbox = TestSupport.mailbox();
        String uid = open("Sam Owner", "sam.newtask@mtask.test");
        try {
            TestSupport.backend().outOfService("MTask/MTaskassigneelist.php");
            click(R.id.assigneeSubLayout);
            settled();
            assertEquals("Assignee List Not Loaded, Please Try Again", ShadowToast.getTextOfLatestToast());
            // With the assignee list failing, only the toast shows and no list dialog opens.
            assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

            TestSupport.backend().outOfService("MTask/newtask.php");
            fill("Lost task", "never stored");
            click(R.id.submitTextView);
            settled();
        } finally {
            // Endpoints are brought back in finally so a failed assertion does not leave them
            // broken.
            TestSupport.backend().outOfService();
        }
        assertEquals("Task Not Created, Please Try Again", ShadowToast.getTextOfLatestToast());
        // The screen stays open after the failed creation, and the owner has no stored task.
        assertFalse(screen.isFinishing());
        assertEquals(0, TestSupport.post("MTask/TaskId.php", "owner_id", uid).getJSONArray("result").length());
        assertEquals("no mail", 0, mailbox.list().length);
    }

    @Test
    public void anEmptyNameAndUnsetOrReversedDatesAreRejected() throws Exception {
        String uid = open("Quin Owner", "quin.newtask@mtask.test");
        // A blank form raises both errors at once: the name field error and the date toast.
        click(R.id.submitTextView);
        assertEquals(screen.getString(R.string.field_empty), ((EditText) screen.findViewById(R.id.taskNameEditText)).getError());
        assertEquals(screen.getString(R.string.datevalidation), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.taskNameEditText)).setText("Half done");
        date(R.id.fromImageView, 2031, 11, 10);
        // A to date before the from date is refused with a toast and the to field keeps its
        // placeholder.
        date(R.id.toTextView, 2031, 11, 5);
        assertEquals("To Date Cannot Be Greater Than From Date", ShadowToast.getTextOfLatestToast());
        assertEquals("DD-MM-YYYY", text(screen, R.id.toDatetextView));
        click(R.id.submitTextView);
        // Once the name is set its error is cleared, and only the missing to date blocks the
        // submit.
        assertEquals(null, ((EditText) screen.findViewById(R.id.taskNameEditText)).getError());
        assertEquals(screen.getString(R.string.datevalidation), ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idle();
        // No ProgressDialog was ever shown, so no request left the screen.
        assertTrue("nothing was sent", ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog));
        assertEquals(0, TestSupport.post("MTask/TaskId.php", "owner_id", uid).getJSONArray("result").length());
    }
}
