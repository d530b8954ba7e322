/*
 * Robolectric tests for AssignmentsActivity, which lists the tasks the logged-in user has given to
 * others. Setup logs Mia in and creates tasks on the server through helpers statically imported
 * from MyTaskActivityTest, and keeps the ids and assignee values in fields for each test to use.
 * Each test opens the screen and waits with loaded() before checking rows, totals, stored counts,
 * filters, search, refresh, a tap and a long press.
 */
package com.renvetec.rnd_u22.mtaskapp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.renvetec.rnd_u22.mtaskapp.R;
import com.renvetec.rnd_u22.mtaskapp.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.renvetec.rnd_u22.mtaskapp.activity.MyTaskActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AssignmentsActivityTest {

    private String me, meId, ann, bob, budget, audit;

    @Before
    public void tasksIGave() throws Exception {
        // person returns two values: the first is used as an assignee, and the second as an owner
        // id and inside Mia's address.
        String[] a = person("Ann"), b = person("Bob");
        ann = a[0];
        bob = b[0];
        me = "mia" + a[1] + "@t.io";
        meId = TestSupport.loggedIn("Mia", me);
        budget = task(meId, "Budget review", ann, "1", "10-03-2030");
        audit = task(meId, "Audit plan", ann + "," + bob, "2", "05-03-2030");
        task(meId, "Cable check", bob, "2", "20-03-2030");
        // Mia gives this task to herself, and none of the expected lists below contains it.
        task(meId, "Draft notes", me, "1", "01-03-2030");
        // This task is closed, so it appears only under All Tasks and in search results.
        close(meId, task(meId, "Old thing", bob, "1", "15-03-2030"));
        // Ann's id owns this task and Mia is its assignee, so it never appears among Mia's
        // assignments.
        task(a[1], "Not mine", me, "1", "15-03-2030");
    }

    private AssignmentsActivity open() {
        AssignmentsActivity screen = Robolectric.buildActivity(AssignmentsActivity.class).setup().get();
        loaded();
        return screen;
    }

    @Test
    public void showsTheTasksIGaveGroupedByAssignee() throws Exception {
        AssignmentsActivity screen = open();
        // A row reads "[assignee (n)] name", where n counts the listed tasks with that exact
        // assignee string. Ann alone and Ann with Bob are separate groups, so each shows 1.
        assertEquals(Arrays.asList("[" + ann + " (1)] Budget review", "[" + ann + "," + bob + " (1)] Audit plan",
                "[" + bob + " (1)] Cable check"), rows(screen.findViewById(R.id.commonListView)));
        assertEquals("Total Tasks: 3", text(screen.findViewById(android.R.id.content), R.id.totalCount));
        // The stored count matches the three rows shown; the dashboard drawer reads the same store
        // and key.
        assertEquals(3, screen.getSharedPreferences("assignedToCount", 0).getInt("assignedcount", -1));
        TestSupport.screenshot(screen, "assignments");
    }

    @Test
    public void eachAssigneesOwnTaskCountIsStored() throws Exception {
        task(meId, "Budget follow-up", ann, "1", "12-03-2030");
        task(meId, "Cable report", bob, "2", "21-03-2030");
        AssignmentsActivity screen = open();
        SharedPreferences counts = screen.getSharedPreferences("AssignmentDuplicate", 0);
        // The keys are the group labels themselves: adding Budget follow-up turns Ann's label into
        // "ann (2)", which stores 2.
        assertEquals(2, counts.getInt(ann + " (2)", 0));
        assertEquals(2, counts.getInt(bob + " (2)", 0));
        assertFalse(counts.contains("sample"));
    }

    @Test
    public void eachFilterShowsItsTasks() {
        AssignmentsActivity screen = open();
        View filter = screen.findViewById(R.id.FilterLayout);
        ListView list = screen.findViewById(R.id.commonListView);
        // Budget review is the only listed task of type "1". Draft notes and Old thing share that
        // type but are left out.
        filter(filter, "80/20 Tasks");
        assertEquals(Arrays.asList("[" + ann + " (1)] Budget review"), rows(list));
        filter(filter, "All Tasks");
        // The closed Old thing joins Bob's group, so Cable check carries "(2)". Old thing is the
        // group's second row, so it shows only its name, and the total rises to 4.
        assertEquals(Arrays.asList("[" + ann + " (1)] Budget review", "[" + ann + "," + bob + " (1)] Audit plan",
                "[" + bob + " (2)] Cable check", "Old thing"), rows(list));
        assertEquals("Total Tasks: 4", text(screen.findViewById(android.R.id.content), R.id.totalCount));
        filter(filter, "Active Tasks");
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void searchFindsSomeOrNone() {
        AssignmentsActivity screen = open();
        View content = screen.findViewById(android.R.id.content);
        ListView list = screen.findViewById(R.id.commonListView);
        click(screen.findViewById(R.id.SearchQueryLayout));
        assertTrue(shown(screen.findViewById(R.id.searchViewLayout)));
        // An empty query shows the name1 string as a toast.
        search(content, "");
        assertEquals(screen.getString(R.string.name1), ShadowToast.getTextOfLatestToast());
        search(content, "old");
        // Search also reaches the closed task, and because it is alone it gets a full "(1)" label.
        assertEquals(Arrays.asList("[" + bob + " (1)] Old thing"), rows(list));
        search(content, "nothing like it");
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("Total Tasks: 0", text(content, R.id.totalCount));

        click(screen.findViewById(R.id.SearchQueryLayout));
        assertFalse(shown(screen.findViewById(R.id.searchViewLayout)));
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void pullToRefreshReloadsTheChosenFilter() throws Exception {
        AssignmentsActivity screen = open();
        filter(screen.findViewById(R.id.FilterLayout), "80/20 Tasks");
        // The 80/20 filter survives the refresh: Extra 80/20 joins Ann's group, which makes it
        // "(2)", while the type "2" task stays hidden.
        task(meId, "Extra 80/20", ann, "1", "11-03-2030");
        task(meId, "Extra 20/80", ann, "2", "11-03-2030");
        pull(screen.findViewById(R.id.swipeToRefresh));
        assertEquals(Arrays.asList("[" + ann + " (2)] Budget review", "Extra 80/20"),
                rows(screen.findViewById(R.id.commonListView)));
    }

    @Test
    public void tappingARowClearsItsNotificationAndOpensItsDetails() throws Exception {
        // This call marks Budget review, so row 0 shows the bell and row 1 does not.
        TestSupport.post("MTask2/update_my_task_details_notification.php", "task_id", budget, "assignee_id", me);
        AssignmentsActivity screen = open();
        ListView list = screen.findViewById(R.id.commonListView);
        assertTrue(bell(list, 0));
        assertFalse(bell(list, 1));

        Intent details = MyTaskActivityTest.open(screen, list, 0);
        assertEquals(TaskDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(budget, details.getStringExtra("Task_Id"));
        assertEquals("Assignment", details.getStringExtra("TAG"));
        // Opening the row resets the task's notification value on the server to "0".
        assertEquals("0", row(TestSupport.post("MTask2/assigned_task.php", "assignee_id", me, "owner_id", meId), budget)
                .getString("notification"));
    }

    @Test
    public void longPressShowsWhoHasReadTheTask() throws Exception {
        // Only Ann is recorded on Audit plan here. That gives row 1 the done1 icon, and in the
        // dialog done for Ann and done1 for Bob.
        TestSupport.post("MTask2/update_mytasklist.php", "task_id", audit, "assignee_id", ann);
        AssignmentsActivity screen = open();
        ListView list = screen.findViewById(R.id.commonListView);
        assertEquals(R.drawable.done1, icon(list.getAdapter().getView(1, null, list).findViewById(R.id.readImageView)));

        // getChildAt needs rows laid out as child views, so the test waits until a second one
        // exists.
        TestSupport.waitFor("the rows to be laid out", () -> list.getChildCount() > 1);
        list.getChildAt(1).performLongClick();
        loaded();
        ListView readers = ShadowDialog.getLatestDialog().findViewById(R.id.responsibleListView);
        assertEquals(2, readers.getCount());
        View first = readers.getAdapter().getView(0, null, readers), second = readers.getAdapter().getView(1, null, readers);
        assertEquals(ann, text(first, R.id.name));
        assertEquals(R.drawable.done, icon((ImageView) first.findViewById(R.id.statusicon)));
        assertEquals(bob, text(second, R.id.name));
        assertEquals(R.drawable.done1, icon((ImageView) second.findViewById(R.id.statusicon)));
    }
}
