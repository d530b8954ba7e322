/*
 * Tests the task details screen end to end against the backend. Tasks, comments, devices and files
 * are set up through the PHP endpoints, and the activity is opened with a Task_Id and a TAG naming
 * the list it came from. Results are then read back from the server, from pushes recorded per
 * device token and from captured mail. UI helpers click views, tick people in list dialogs, feed a
 * file back as a chooser result and submit. Most of them wait until no dialog is showing, so
 * asynchronous loads have finished before anything is asserted. Endpoints taken out of service are
 * restored in finally blocks.
 */
package com.renvetec.rnd_u22.mtaskapp.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.renvetec.rnd_u22.mtaskapp.R;
import com.renvetec.rnd_u22.mtaskapp.TestSupport;
import com.renvetec.rnd_u22.mtaskapp.api.EndPoints;
import com.renvetec.rnd_u22.mtaskapp.api.JSONParser;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskDetailsActivityTest {
    /**
     * The day-month-year pattern used both for dates sent to the server and for dates the screen
     * shows.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    //Someone else's account, with a device of their own; returns the device token
    private static String someone(String name, String email) throws Exception {
        // The account gets password "x", so tests can later log in on the server to learn its uid.
        // The freshly issued token is linked to the address, and pushes to this person can then be
        // counted by that token.
        TestSupport.post("MTask/register.php", "name", name, "email", email, "password", "x");
        String token = standin.Fcm.issueToken();
        TestSupport.post("MTask/RegisterDevice.php", "token", token, "email", email);
        return token;
    }

    //A task (In-Progress, High, 80/20, due in 3 days) ownerUid gave to assignees, with a first comment; returns its id
    private static String task(String ownerUid, String name, String assignees) throws Exception {
        TestSupport.post("MTask/newtask.php", "owner_id", ownerUid, "task_name", name, "project_id", "33",
                "from_date", LocalDate.now().format(DAY), "to_date", LocalDate.now().plusDays(3).format(DAY),
                "assignee_id", assignees, "type_id", "1", "priority_id", "1", "status_id", "2", "task_comments", "Please start");
        // The last entry of the owner's TaskId result is taken as the task just created.
        JSONArray ids = TestSupport.post("MTask/TaskId.php", "owner_id", ownerUid).getJSONArray("result");
        return ids.getJSONObject(ids.length() - 1).getString("task_id");
    }

    private static JSONObject details(String taskId) throws Exception {
        // The first row of task_details is the server's copy of the task, used to check that edits
        // were saved.
        return TestSupport.post("MTask2/task_details.php", "task_id", taskId).getJSONArray("result").getJSONObject(0);
    }

    private static JSONObject lastComment(String taskId) throws Exception {
        JSONArray comments = TestSupport.post("MTask/comments_details.php", "task_id", taskId).getJSONArray("result");
        // The last comment in the result is treated as the newest.
        return comments.getJSONObject(comments.length() - 1);
    }

    //The task's notification flag as a list shows it: a My-task list (assignee_id = e-mail) or an Assignment list (owner_id)
    private static String flag(String list, String who, String whom, String taskId) throws Exception {
        // The endpoint is built from the list name, for example All_Task_MyTask queried by
        // assignee_id. A missing task raises an AssertionError naming the list and person, so the
        // lookup never returns null.
        JSONArray rows = TestSupport.post("MTask2/" + list + ".php", who, whom).getJSONArray("result");
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString("task_id").equals(taskId)) {
                return rows.getJSONObject(i).getString("notification");
            }
        }
        throw new AssertionError(list + " of " + whom + " has no task " + taskId);
    }

    private static File file(String name, byte[] content) throws IOException {
        // Written into the app's cache directory, so a file URI to it can be handed back as a
        // chooser result.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), content);
        return file;
    }

    private static File picture(String name) throws IOException {
        // A 40x30 solid red PNG; the image test relies on the width of 40 and on the red pixel at
        // the centre (20, 15).
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    //What the user uid did on another device: attached a file to their newest comment on the task
    private static void attach(String uid, String taskId, File file) throws Exception {
        // Posts the file as a multipart request through the app's own JSONParser, without going
        // through any screen; the part named email carries the uid.
        MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        entity.addPart("image", new FileBody(file));
        entity.addPart("email", new StringBody(uid));
        entity.addPart("task_id", new StringBody(taskId));
        new JSONParser().multipost(EndPoints.Host_IpAddress + "MTask/attachment_update.php", entity);
    }

    //Opens the task as the lists do, and waits until everything it loads has come
    private static TaskDetailsActivity open(String taskId, String tag) {
        // TAG chooses the mode: "Assignment" opens the owner's editable view, "MyTask" the
        // assignee's.
        Intent intent = new Intent().putExtra("Task_Id", taskId).putExtra("TAG", tag);
        TaskDetailsActivity details = Robolectric.buildActivity(TaskDetailsActivity.class, intent).setup().get();
        settle();
        return details;
    }

    private static void settle() {
        // The screen counts as settled once no dialog ever shown is still showing, so any progress
        // dialog shown during loading holds the wait.
        TestSupport.waitFor("the screen to settle", () -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void click(Activity screen, int id) {
        // Idling runs the work the click posted to the main thread, but it does not wait for
        // network results.
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    //Ticks a person in the "Assigned To" or "CC To" list the layout opens, then "Done!"
    private static void pick(Activity screen, int layout, String title, String email) {
        screen.findViewById(layout).performClick();
        // The list dialog appears only after the people list has loaded, so it is awaited before
        // its title is read.
        TestSupport.waitFor("the list of people", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) list.findViewById(R.id.alertTitle)).getText().toString());
        ListView people = list.getListView();
        // Every row whose item equals the address is clicked, so an address listed twice would be
        // toggled twice.
        for (int i = 0; i < people.getCount(); i++) {
            if (email.equals(people.getItemAtPosition(i))) {
                // The adapter's view is passed so the click goes through the list's item-click
                // path, as a tap would, and updates its checked state.
                people.performItemClick(people.getAdapter().getView(i, null, people), i, i);
            }
        }
        list.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    //Picks a file in the chooser that Browse starts
    private static void browse(Activity screen, File file) {
        click(screen, R.id.browseTextView);
        // Browse must start a chooser for a result; the file URI is fed straight back with
        // RESULT_OK, as if the user had picked that file.
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    //Comments, attaches the file (if any), submits, and waits for the update to finish
    private static void update(Activity screen, String comment, File file) {
        ((EditText) screen.findViewById(R.id.commentsEditText)).setText(comment);
        // A null file skips Browse and submits the comment alone.
        if (file != null) {
            browse(screen, file);
        }
        click(screen, R.id.submitTextView);
        // Only the success toast ends the wait, so a failed update makes the wait fail.
        TestSupport.waitFor("the update", () -> "Task Updated Successfully".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Intent started(Activity screen) {
        Intent intent;
        // Started intents without a component, such as implicit ones, are skipped. The first
        // explicit intent is returned, or null once none is left.
        do {
            intent = shadowOf(screen).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    private static View commentRow(TaskDetailsActivity details, int position) {
        ListView comments = details.findViewById(R.id.commentsListView);
        // A ListView only has children for visible rows, so the position is shifted by the first
        // visible one; a row that is off screen gives null.
        return comments.getChildAt(position - comments.getFirstVisiblePosition());
    }

    @Test
    public void openingATaskShowsItsFieldsAndComments() throws Exception {
        String uid = TestSupport.loggedIn("Olga Open", "olga.open@mtask.test");
        someone("Bob Open", "bob.open@mtask.test");
        String id = task(uid, "Write spec", "bob.open@mtask.test");
        // The assignee's uid comes from a server login, so their comment is posted without
        // changing the app's logged-in user.
        String bobUid = TestSupport.post("MTask/login.php", "email", "bob.open@mtask.test", "password", "x").getString("uid");
        // This second comment makes the list two rows long: the creation comment first, then the
        // assignee's.
        TestSupport.post("MTask/task_update.php", "task_id", id, "task_owner_id", bobUid, "task_comments", "On it");

        TaskDetailsActivity details = open(id, "Assignment");
        assertEquals("Project: My Projects", text(details, R.id.taskTittleTextView));
        assertEquals("Task: Write spec(" + id + ")", text(details, R.id.addressTextView));
        // The date view joins the start date and the end date with " To" and a line break.
        assertEquals(LocalDate.now().format(DAY) + " To\n" + LocalDate.now().plusDays(3).format(DAY), text(details, R.id.dateTextView));
        assertEquals("In-Progress", text(details, R.id.statusTextView));
        assertEquals("High", text(details, R.id.priorityTextView1));
        assertEquals("80/20", text(details, R.id.doneTextView1));
        assertEquals("bob.open@mtask.test", text(details, R.id.assigneeTextView1));
        assertEquals("None", text(details, R.id.responsibleTextView1));
        assertTrue(text(details, R.id.percentageTextView).startsWith("Last Updated: " + LocalDate.now().format(DAY)));
        assertEquals("the owner may edit", "Change Task Details", text(details, R.id.infoTextView));
        assertEquals(View.VISIBLE, details.findViewById(R.id.EditTextView).getVisibility());

        assertEquals(2, ((ListView) details.findViewById(R.id.commentsListView)).getCount());
        View bobs = commentRow(details, 1);
        assertEquals("Bob Open", ((TextView) bobs.findViewById(R.id.userName)).getText().toString());
        assertEquals("On it", ((TextView) bobs.findViewById(R.id.userComments)).getText().toString());
        // The assignee's row has no file, so its path view is gone.
        assertEquals(View.GONE, bobs.findViewById(R.id.filepath).getVisibility());

        click(details, R.id.EditTextView);
        // Edit mode preselects the radio buttons named radioMale, radioHigh and radioET for the
        // task's In-Progress status, High priority and 80/20 type, and shows the current due date.
        assertTrue(((RadioButton) details.findViewById(R.id.radioMale)).isChecked());
        assertTrue(((RadioButton) details.findViewById(R.id.radioHigh)).isChecked());
        assertTrue(((RadioButton) details.findViewById(R.id.radioET)).isChecked());
        assertEquals(LocalDate.now().plusDays(3).format(DAY), text(details, R.id.toDatetextView));
        assertNotSame("the type label keeps its own layout", details.findViewById(R.id.taskTypeTextView).getLayoutParams(),
                details.findViewById(R.id.taskPrioritytextView).getLayoutParams());
        TestSupport.screenshot(details, "task_details_edit");
    }

    @Test
    public void theOwnerChangesTheTaskAndEveryoneHearsOfIt() throws Exception {
        TestSupport.mailbox();
        String uid = TestSupport.loggedIn("Olga Owner", "olga.own@mtask.test");
        String bob = someone("Bob Own", "bob.own@mtask.test");
        String dan = someone("Dan Own", "dan.own@mtask.test");
        someone("Cara Own", "cara.own@mtask.test");
        String id = task(uid, "Report", "bob.own@mtask.test");
        // Ten days ahead, so it differs from the task's three-day due date.
        LocalDate target = LocalDate.now().plusDays(10);
        File report = picture("report.png");

        TaskDetailsActivity details = open(id, "Assignment");
        click(details, R.id.EditTextView);
        click(details, R.id.radioCompleted);
        click(details, R.id.radioLow);
        click(details, R.id.radioTE);
        click(details, R.id.toImageView);
        // The picker lives in a DialogFragment tagged "datePicker". updateDate takes a zero-based
        // month, hence getMonthValue() - 1.
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) details.getSupportFragmentManager()
                .findFragmentByTag("datePicker")).getDialog();
        picker.updateDate(target.getYear(), target.getMonthValue() - 1, target.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date listener write the chosen date into the To field before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(target.format(DAY), text(details, R.id.toDatetextView));
        pick(details, R.id.assigneeForEditableLayout, "Assigned To", "dan.own@mtask.test");
        pick(details, R.id.assigneeSubCCLayout, "CC To", "cara.own@mtask.test");
        ((EditText) details.findViewById(R.id.commentsEditText)).setText("Done, see the report");
        browse(details, report);
        assertTrue(text(details, R.id.attachPhotoTextView).endsWith("report.png"));
        TestSupport.screenshot(details, "task_details_submit");

        // One submit saves status, priority, type, date, the added people, the comment and the
        // file together.
        click(details, R.id.submitTextView);
        TestSupport.waitFor("the update", () -> "Task Updated Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // In owner mode a successful update goes back to Assignments and finishes the screen.
        assertEquals(AssignmentsActivity.class.getName(), started(details).getComponent().getClassName());
        assertTrue(details.isFinishing());

        JSONObject task = details(id);
        assertEquals("Closed", task.getString("task_status"));
        assertEquals("Low", task.getString("task_priority"));
        assertEquals("20/80", task.getString("task_type"));
        assertEquals(target.format(DAY), task.getString("to_date"));
        // The newly ticked assignee is appended after the existing one, with a comma between them.
        assertEquals("bob.own@mtask.test,dan.own@mtask.test", task.getString("assignee_id"));
        assertEquals("cara.own@mtask.test", task.getString("cc_assignee"));
        JSONObject comment = lastComment(id);
        assertEquals("Done, see the report", comment.getString("comments"));
        assertEquals("Olga Owner", comment.getString("user_name"));
        assertTrue(comment.getString("attach_file"), comment.getString("attach_file").endsWith("report.png"));
        // Both assignees' MyTask lists now flag the task with "1".
        assertEquals("1", flag("All_Task_MyTask", "assignee_id", "bob.own@mtask.test", id));
        assertEquals("1", flag("All_Task_MyTask", "assignee_id", "dan.own@mtask.test", id));
        // The latest push on each assignee's device is titled with the updater's name and the task
        // id.
        for (String token : new String[]{bob, dan}) {
            List<Map<String, String>> pushes = TestSupport.backend().pushes(token);
            assertEquals("Olga Owner Updated Your Task(" + id + ")", pushes.get(pushes.size() - 1).get("title"));
        }

        String mail = TestSupport.mails(1).get(0);
        // The subject carries the task id, project and task name, with the new status between
        // exclamation marks.
        assertTrue(mail, mail.contains("Subject: Updated Task(" + id + "): My Projects(Report) Via M-Task !Closed!"));
        assertTrue(mail.contains("From: tasks@company.example"));
        assertTrue(mail.contains("bob.own@mtask.test") && mail.contains("dan.own@mtask.test"));
        assertTrue(mail.contains("Done, see the report"));
        assertTrue(mail.contains("filename=report.png"));
    }

    @Test
    public void theOwnersUpdateWithATextFileIsMailedToTheAssigneesWithIt() throws Exception {
        TestSupport.mailbox();
        String uid = TestSupport.loggedIn("Olga Text", "olga.text@mtask.test");
        someone("Bob Text", "bob.text@mtask.test");
        someone("Dan Text", "dan.text@mtask.test");
        // Both assignees are given at creation as a comma-separated list.
        String id = task(uid, "Notes", "bob.text@mtask.test,dan.text@mtask.test");

        TaskDetailsActivity details = open(id, "Assignment");
        update(details, "Notes attached", file("notes.txt", "first line of the notes".getBytes(StandardCharsets.UTF_8)));

        String mail = TestSupport.mails(1).get(0);
        assertTrue(mail, mail.contains("Subject: Updated Task(" + id + "): My Projects(Notes) Via M-Task !In-Progress!"));
        assertTrue(mail.contains("From: tasks@company.example"));
        // The mail's To header lists both assignees, separated by a comma and a space.
        assertTrue(mail.contains("To: bob.text@mtask.test, dan.text@mtask.test"));
        assertTrue(mail.contains("Task Notes: Notes attached"));
        // The text file travels as an attachment, and its content shows up in the raw mail.
        assertTrue("the file goes with it", mail.contains("Content-Disposition: attachment") && mail.contains("first line of the notes"));
    }

    @Test
    public void theOwnersUpdateWithAnotherKindOfFileGoesToAssigneesAndCc() throws Exception {
        TestSupport.mailbox();
        String uid = TestSupport.loggedIn("Olga Csv", "olga.csv@mtask.test");
        someone("Bob Csv", "bob.csv@mtask.test");
        someone("Cara Csv", "cara.csv@mtask.test");
        String id = task(uid, "Figures", "bob.csv@mtask.test");

        TaskDetailsActivity details = open(id, "Assignment");
        click(details, R.id.EditTextView);
        // Adding a CC person requires edit mode; the mail then carries that person in a Cc header.
        pick(details, R.id.assigneeSubCCLayout, "CC To", "cara.csv@mtask.test");
        update(details, "Figures attached", file("figures.csv", "month,total".getBytes(StandardCharsets.UTF_8)));

        String mail = TestSupport.mails(1).get(0);
        assertTrue(mail, mail.contains("From: tasks@company.example"));
        assertTrue(mail.contains("To: bob.csv@mtask.test"));
        assertTrue(mail.contains("Cc: cara.csv@mtask.test"));
        assertTrue(mail.contains("filename=figures.csv"));
    }

    @Test
    public void aFailedAssigneeListOrPushIsReportedAndTheUpdateGoesOn() throws Exception {
        TestSupport.mailbox();
        String uid = TestSupport.loggedIn("Olga Fail", "olga.fail@mtask.test");
        String bob = someone("Bob Fail", "bob.fail@mtask.test");
        String id = task(uid, "Budget", "bob.fail@mtask.test");

        TaskDetailsActivity details = open(id, "Assignment");
        click(details, R.id.EditTextView);
        try {
            TestSupport.backend().outOfService("MTask/MTaskassigneelist.php");
            // With the assignee list endpoint down, clicking the layout shows a failure toast and
            // no list dialog opens.
            click(details, R.id.assigneeForEditableLayout);
            settle();
            assertEquals("Assignee List Not Loaded, Please Try Again", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

            // The push endpoint is also down during the update, yet update still waits for the
            // success toast.
            TestSupport.backend().outOfService("MTask/sendSinglePush.php");
            update(details, "Budget checked", null);
        } finally {
            TestSupport.backend().outOfService();
        }
        // showedToast searches every toast, because the latest one is the success toast shown
        // after the push failure.
        assertTrue(ShadowToast.showedToast("Push Notification Not Sent"));
        // No push was recorded, yet the assignee's flag and the mail show that the rest of the
        // update went through.
        assertEquals(0, TestSupport.backend().pushes(bob).size());
        assertEquals("1", flag("All_Task_MyTask", "assignee_id", "bob.fail@mtask.test", id));
        assertTrue(TestSupport.mails(1).get(0).contains("Budget checked"));
    }

    @Test
    public void anAssigneeSeesNoEditControlsYetCommentsWithAFileAndTheOwnerIsFlagged() throws Exception {
        String olga = someone("Olga Other", "olga.other@mtask.test");
        // The owner is not logged in on the app; their uid comes from a server login, and the app
        // runs as the assignee.
        String olgaUid = TestSupport.post("MTask/login.php", "email", "olga.other@mtask.test", "password", "x").getString("uid");
        TestSupport.loggedIn("Bob Other", "bob.other@mtask.test");
        String id = task(olgaUid, "Review", "bob.other@mtask.test");

        TaskDetailsActivity details = open(id, "MyTask");
        // MyTask mode hides the editing controls but keeps the submit area, so an assignee can
        // still comment.
        assertEquals("Task Details", text(details, R.id.infoTextView));
        assertEquals(View.GONE, details.findViewById(R.id.SelectLayout).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.EditTextView).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.taskStatusForEditableLayout).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.SubmitLayout).getVisibility());

        update(details, "Reviewed, notes attached", file("review.pdf", "%PDF-1.4 review".getBytes(StandardCharsets.UTF_8)));
        // In assignee mode a successful update goes back to MyTask.
        assertEquals(MyTaskActivity.class.getName(), started(details).getComponent().getClassName());

        JSONObject comment = lastComment(id);
        assertEquals("Bob Other", comment.getString("user_name"));
        assertTrue(comment.getString("attach_file").endsWith("review.pdf"));
        // The status stays In-Progress, because the assignee cannot change it.
        assertEquals("In-Progress", details(id).getString("task_status"));
        // The owner's Assignments flag and the owner's device push show that the owner was
        // notified.
        assertEquals("the owner is told of the update", "1", flag("All_Task_Assignments", "owner_id", olgaUid, id));
        assertEquals("Bob Other Updated Your Task(" + id + ")", TestSupport.backend().pushes(olga).get(0).get("title"));
    }

    @Test
    public void aCommentsImageOpensFullScreen() throws Exception {
        String uid = TestSupport.loggedIn("Olga Image", "olga.image@mtask.test");
        String id = task(uid, "Photos", "olga.image@mtask.test");
        // The file is attached before the screen opens, to the only comment, so row 0 shows it.
        attach(uid, id, picture("site.png"));

        TaskDetailsActivity details = open(id, "MyTask");
        View row = commentRow(details, 0);
        assertTrue(((TextView) row.findViewById(R.id.filepath)).getText().toString().endsWith("site.png"));
        row.performClick();
        Main2Activity image = TestSupport.next(details, Main2Activity.class);
        ImageView back = image.findViewById(R.id.back);
        // Glide loads the picture asynchronously, so the drawable is awaited before its bitmap is
        // read.
        TestSupport.waitFor("the picture", () -> back.getDrawable() != null);
        Bitmap shown = ((GlideBitmapDrawable) back.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(Color.RED, shown.getPixel(20, 15));
        // For a uniform scale, mapRadius(40) is 40 times that scale, so matching the view width
        // within 1 pixel means the 40-pixel picture fills the width.
        assertEquals("fitted to the screen's width", back.getWidth(), back.getImageMatrix().mapRadius(40), 1);
        TestSupport.screenshot(image, "main2");
    }

    @Test
    public void aCommentsOtherFileIsDownloadedAndOpenedInAViewer() throws Exception {
        String uid = TestSupport.loggedIn("Olga File", "olga.file@mtask.test");
        String id = task(uid, "Minutes", "olga.file@mtask.test");
        byte[] pdf = "%PDF-1.4 minutes".getBytes(StandardCharsets.UTF_8);
        attach(uid, id, file("minutes.pdf", pdf));

        // The last path segment of the served file is its stored name, used both to take the
        // download out of service and to find the local copy.
        String served = lastComment(id).getString("attach_file"), name = served.substring(served.lastIndexOf('/') + 1);
        TaskDetailsActivity details = open(id, "MyTask");
        try {
            TestSupport.backend().outOfService("MTask/uploads/" + name);
            // With the file's URL down, the click shows a toast and starts nothing.
            commentRow(details, 0).performClick();
            settle();
        } finally {
            TestSupport.backend().outOfService();
        }
        assertEquals("a failed download opens nothing", null, shadowOf(details).peekNextStartedActivity());
        assertEquals("File Not Available", ShadowToast.getTextOfLatestToast());

        // The same click with the backend restored downloads the file and opens a viewer.
        commentRow(details, 0).performClick();
        TestSupport.waitFor("the viewer", () -> shadowOf(details).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        // The viewer gets a content URI under the app's provider authority, with read permission
        // granted.
        assertEquals("com.renvetec.rnd_u22.mtaskapp.provider", viewer.getData().getAuthority());
        assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The URI path /external_files/MTask/<name> corresponds to MTask/<name> under external
        // storage, whose bytes must equal the uploaded ones.
        assertEquals("/external_files/MTask/" + name, viewer.getData().getPath());
        File downloaded = new File(Environment.getExternalStorageDirectory(), "MTask/" + name);
        assertArrayEquals(pdf, Files.readAllBytes(downloaded.toPath()));
    }
}
