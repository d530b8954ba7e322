/*
 * Tests the usage statistics report screen, which writes an .xls workbook into the app's external
 * files directory when it starts; the tests read it back with Apache POI. Helpers create tasks
 * through the backend endpoints, open the activity only after deleting any old file, and flatten
 * each user row of the sheet into a pipe-joined string for comparison. One test checks the admin's
 * all-user sheet and the intent that views it. Another parses the mailed report with JavaMail, and
 * a third checks how the To address is validated.
 */
package com.renvetec.rnd_u22.mtaskapp.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import com.renvetec.rnd_u22.mtaskapp.R;
import com.renvetec.rnd_u22.mtaskapp.TestSupport;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {
    private static final String XLS = "mtask_usage_statistics_report.xls";
    /**
     * Resolved when each test instance is constructed; open deletes it before every launch.
     */
    private final File xls = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), XLS);

    //A task the owner gives to the assignees (e-mails), due in the given number of days; returns its id
    private static String task(String ownerUid, String assignees, int dueIn) throws Exception {
        // Dates go to the server as day-month-year. The start is always five days ago, and a
        // negative dueIn puts the end in the past, so -2 makes a task overdue by two days. The
        // last entry of the owner's TaskId result is taken as the task just created.
        DateTimeFormatter day = DateTimeFormatter.ofPattern("dd-MM-yyyy");
        TestSupport.post("MTask/newtask.php", "owner_id", ownerUid, "task_name", "report task", "project_id", "33",
                "from_date", LocalDate.now().minusDays(5).format(day), "to_date", LocalDate.now().plusDays(dueIn).format(day),
                "assignee_id", assignees, "type_id", "1", "priority_id", "1", "status_id", "1", "task_comments", "c");
        JSONArray ids = TestSupport.post("MTask/TaskId.php", "owner_id", ownerUid).getJSONArray("result");
        return ids.getJSONObject(ids.length() - 1).getString("task_id");
    }

    private ReportActivity open() {
        // Set before the activity is built, so storage already reads as mounted when it writes the
        // file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a device's shared storage
        // Deleting first means the wait below can only be satisfied by a file written during this
        // launch.
        xls.delete();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class).setup().get();
        TestSupport.waitFor("the report file", xls::exists);
        return report;
    }

    //The sheet's user rows, cells 1..15 joined by "|", after checking the title and the running S. No
    private static List<String> rows(InputStream in) throws Exception {
        // Rows 0 to 2 are not read apart from the title cell, and user rows start at index 3, so
        // row r must carry serial number r - 2 (row 3 shows 1). DataFormatter renders each cell as
        // displayed text, so counts compare as strings such as "2". Cells 1 to 15 form three
        // groups, each a user name followed by four counts.
        Sheet sheet = new HSSFWorkbook(in).getSheet("M-Task");
        DataFormatter text = new DataFormatter();
        // The expected title keeps its leading space.
        assertEquals(" MTask Usage Statistics Report", sheet.getRow(0).getCell(0).getStringCellValue());
        List<String> rows = new ArrayList<>();
        for (int r = 3; r <= sheet.getLastRowNum(); r++) {
            Row row = sheet.getRow(r);
            assertEquals(String.valueOf(r - 2), text.formatCellValue(row.getCell(0)));
            List<String> cells = new ArrayList<>();
            for (int c = 1; c < 16; c++) {
                cells.add(text.formatCellValue(row.getCell(c)));
            }
            rows.add(String.join("|", cells));
        }
        return rows;
    }

    @Test
    public void adminGetsEveryUsersCountsInTheFileAndViewsIt() throws Exception {
        String bo = TestSupport.post("MTask/register.php", "name", "Bo Report", "email", "bo.report@mtask.test",
                "password", "pw").getString("uid");
        // Four tasks give the sheet varied counts: the admin assigns two to themself (one overdue,
        // one then set to status 3), gives one to the second user, and receives one overdue task
        // from that user.
        String al = TestSupport.loggedIn("Al Admin", "user1@company.example");
        task(al, "user1@company.example", -2); // own, overdue
        String done = task(al, "user1@company.example", 4); // own, closed below
        TestSupport.post("MTask/task_update.php", "task_id", done, "task_owner_id", al, "task_status_id", "3",
                "task_comments", "done");
        task(al, "bo.report@mtask.test", 4); // given to Bo
        task(bo, "user1@company.example", -1); // given to Al by Bo, overdue

        ReportActivity report = open();
        List<String> rows = rows(new FileInputStream(xls));
        // The row count must match the server's All_User_Report result for the admin, so each user
        // the server returns gets exactly one row.
        assertEquals(TestSupport.post("MTask2/All_User_Report.php", "reference", al).getJSONArray("result").length(),
                rows.size());
        // Rows are found by content rather than by position, so the order of users in the sheet
        // does not matter.
        assertTrue(rows.toString(), rows.contains("Al Admin|2|1|1|1|Al Admin|1|1|0|1|Al Admin|1|1|0|0"));
        assertTrue(rows.toString(), rows.contains("Bo Report|0|0|0|0|Bo Report|1|1|0|0|Bo Report|1|1|0|1"));

        // Clicking the view with id FromDateLayout must start a VIEW intent for the written file's
        // URI, typed as an Excel sheet.
        report.findViewById(R.id.FromDateLayout).performClick();
        Intent view = shadowOf(report).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.ms-excel", view.getType());
        assertEquals(Uri.fromFile(xls), view.getData());
    }

    @Test
    public void userMailsOwnReportWithTheTypedMessage() throws Exception {
        TestSupport.mailbox();
        // This account exists only to receive the mail.
        TestSupport.post("MTask/register.php", "name", "Di Boss", "email", "di.report@mtask.test", "password", "pw");
        String cy = TestSupport.loggedIn("Cy Plain", "cy.report@mtask.test");
        task(cy, "cy.report@mtask.test", 3);
        ReportActivity report = open();
        ((EditText) report.findViewById(R.id.editTextTo)).setText("di.report@mtask.test");
        ((EditText) report.findViewById(R.id.editTextMessage)).setText("This month's usage.");
        report.findViewById(R.id.LoginTextVew).performClick();

        // The raw captured mail is parsed as a MIME message, so headers and parts can be checked
        // by structure rather than by text search.
        MimeMessage mail = new MimeMessage(Session.getInstance(new Properties()),
                new ByteArrayInputStream(TestSupport.mails(1).get(0).getBytes(StandardCharsets.UTF_8)));
        assertEquals("Reg: M-Task Usage Statistics Report", mail.getSubject());
        assertArrayEquals(new InternetAddress[]{new InternetAddress("reports@company.example")}, mail.getFrom());
        assertArrayEquals(new InternetAddress[]{new InternetAddress("di.report@mtask.test")},
                mail.getRecipients(Message.RecipientType.TO));
        Multipart parts = (Multipart) mail.getContent();
        // Three parts: index 1 is the typed message and index 2 the workbook, which is parsed with
        // the same row helper. Part 0 is not checked.
        assertEquals(3, parts.getCount());
        assertEquals("This month's usage.", parts.getBodyPart(1).getContent());
        BodyPart file = parts.getBodyPart(2);
        assertEquals(XLS, file.getFileName());
        // A non-admin's report holds only their own row: the one self-assigned task shows up in
        // the first group as 1|1|0|0, and the other two groups stay at zero.
        assertEquals(Collections.singletonList("Cy Plain|1|1|0|0|Cy Plain|0|0|0|0|Cy Plain|0|0|0|0"),
                rows(file.getInputStream()));
        TestSupport.waitFor("the sent toast", () -> "Email Sent Successfully".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void emptyOrMistypedAddressIsRefused() throws Exception {
        // The To field starts pre-filled with the logged-in user's address.
        TestSupport.loggedIn("Ed Empty", "ed.report@mtask.test");
        ReportActivity report = open();
        EditText to = report.findViewById(R.id.editTextTo);
        assertEquals("ed.report@mtask.test", to.getText().toString());
        to.setText("");
        // An empty address sets a field error. The latest dialog must exist, and since it is not
        // showing, no sending dialog is up after the click.
        report.findViewById(R.id.LoginTextVew).performClick();
        assertEquals("Please Enter The Email-Id", to.getError().toString());
        assertFalse("no mail is sent", ShadowDialog.getLatestDialog().isShowing());

        // A trailing semicolon gets past the local check, but sending then fails and is reported
        // by a toast.
        to.setText("ed.report@mtask.test;");
        report.findViewById(R.id.LoginTextVew).performClick();
        TestSupport.waitFor("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Email Sending Failed", ShadowToast.getTextOfLatestToast());
    }
}
