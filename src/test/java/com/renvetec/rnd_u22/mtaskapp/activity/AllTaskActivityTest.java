/*
 * Checks AllTaskActivity's My Tasks and Assigned To tabs against seven tasks created in @Before.
 * Four have me as assignee and are created under annId, b[1] and meId. Three are created under
 * meId for ann and bob. One task in each set is closed. Most helpers (person, task, close, loaded,
 * click, rows, text, icon, search, pull, shown, bell, row) come from MyTaskActivityTest by static
 * import. In the expected lists, the first task of a group reads "[label (count)] title" and each
 * further task in that group shows its bare title.
 */
package com.renvetec.rnd_u22.mtaskapp.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.renvetec.rnd_u22.mtaskapp.R;
import com.renvetec.rnd_u22.mtaskapp.Tabs.AssignmentTab;
import com.renvetec.rnd_u22.mtaskapp.Tabs.MyTaskTab;
import com.renvetec.rnd_u22.mtaskapp.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.renvetec.rnd_u22.mtaskapp.activity.MyTaskActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AllTaskActivityTest {

    /**
     * ann and bob hold the first value person returns and serve as assignees and group labels; the
     * id fields, budget and ledger hold ids passed back to task, close and the backend posts.
     */
    private String me, meId, ann, bob, annId, budget, ledger;

    @Before
    public void tasksForAndFromMe() throws Exception {
        String[] a = person("Ann"), b = person("Bob");
        ann = a[0];
        annId = a[1];
        bob = b[0];
        me = "mia" + a[1] + "@t.io";
        // Logs me in on the device, so the screen loads that user's tasks.
        meId = TestSupport.loggedIn("Mia", me);
        budget = task(annId, "Budget review", me, "1", "10-03-2030");
        task(b[1], "Cable check", me, "2", "20-03-2030");
        task(meId, "Draft notes", me, "1", "01-03-2030");
        // close runs on the id that task returns, so Old thing exists but is closed and stays out
        // of the default list.
        close(annId, task(annId, "Old thing", me, "1", "15-03-2030"));
        // Assigned to two people at once; the Assigned To label then shows both addresses joined
        // by a comma.
        ledger = task(meId, "Ledger plan", ann + "," + bob, "1", "12-03-2030");
        task(meId, "Memo", bob, "2", "13-03-2030");
        // Old memo is closed, so the default Assigned To list leaves it out.
        close(meId, task(meId, "Old memo", bob, "2", "14-03-2030"));
    }

    private AllTaskActivity open(String tab) {
        // The TAB extra picks the first page shown: "1" opens Assigned To, while "0" or no extra
        // opens page 0.
        AllTaskActivity screen = Robolectric.buildActivity(AllTaskActivity.class,
                new Intent().putExtra("TAB", tab)).setup().get();
        // Waits for loading before returning, so callers see the loaded rows.
        loaded();
        return screen;
    }

    /**
     * Returns the view of the first attached fragment of the given type, and fails the test when
     * none is attached.
     */
    private static View tab(AllTaskActivity screen, Class<? extends Fragment> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    private static List<String> rows(View tab) {
        return MyTaskActivityTest.rows(tab.findViewById(R.id.commonListView));
    }

    @Test
    public void bothTabsShowTheirTasksGroupedWithTotals() throws Exception {
        AllTaskActivity screen = open("1");
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());
        View mine = tab(screen, MyTaskTab.class), given = tab(screen, AssignmentTab.class);
        // In the default view the closed Old thing is left out, which leaves one open task per
        // group, e.g. "[Ann (1)] Budget review".
        assertEquals(Arrays.asList("[Ann (1)] Budget review", "[Bob (1)] Cable check", "[Mia (1)] Draft notes"), rows(mine));
        assertEquals("Total Tasks: 3", text(mine, R.id.totalCount));
        assertEquals(Arrays.asList("[" + ann + "," + bob + " (1)] Ledger plan", "[" + bob + " (1)] Memo"), rows(given));
        assertEquals("Total Tasks: 2", text(given, R.id.totalCount));
        // The totals are also written to preferences: 3 for My Tasks and 2 for Assigned To.
        assertEquals(3, screen.getSharedPreferences("MyTaskCount", 0).getInt("mycount", -1));
        assertEquals(2, screen.getSharedPreferences("assignedToCount", 0).getInt("assignedcount", -1));
        TestSupport.screenshot(screen, "all_task");
        // Without a TAB extra the pager starts at page 0.
        assertEquals(0, ((ViewPager) open(null).findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void eachFilterButtonShowsItsTasks() {
        AllTaskActivity screen = open("0");
        View mine = tab(screen, MyTaskTab.class), given = tab(screen, AssignmentTab.class);
        // In My Tasks the date filter leaves only Draft notes; its icon reads selected (filter2)
        // and the name filter's icon reads unselected (filter1).
        click(mine.findViewById(R.id.TaskDateLayout));
        assertEquals(Arrays.asList("[Mia (1)] Draft notes"), rows(mine));
        assertEquals(R.drawable.filter2, icon(mine.findViewById(R.id.TaskDateImageView)));
        assertEquals(R.drawable.filter1, icon(mine.findViewById(R.id.TaskNameImageView)));
        click(mine.findViewById(R.id.TaskETLayout));
        // The ET filter keeps Budget review and Draft notes and drops Cable check.
        assertEquals(Arrays.asList("[Ann (1)] Budget review", "[Mia (1)] Draft notes"), rows(mine));
        click(mine.findViewById(R.id.TaskTELayout));
        // The TE filter lists the closed Old thing too, so Ann's group counts 2 and the total
        // becomes 4.
        assertEquals(Arrays.asList("[Ann (2)] Budget review", "Old thing", "[Bob (1)] Cable check", "[Mia (1)] Draft notes"),
                rows(mine));
        assertEquals("Total Tasks: 4", text(mine, R.id.totalCount));
        click(mine.findViewById(R.id.TaskNameLayout));
        // Back on the name filter, the default three rows return.
        assertEquals(3, rows(mine).size());

        click(given.findViewById(R.id.TaskDateLayout));
        // In Assigned To the date filter keeps only Ledger plan.
        assertEquals(Arrays.asList("[" + ann + "," + bob + " (1)] Ledger plan"), rows(given));
        click(given.findViewById(R.id.TaskETLayout));
        // Here the ET filter lists all three tasks, the closed Old memo included, so bob's group
        // counts 2.
        assertEquals(Arrays.asList("[" + ann + "," + bob + " (1)] Ledger plan", "[" + bob + " (2)] Memo", "Old memo"),
                rows(given));
        click(given.findViewById(R.id.TaskTELayout));
        // TE also shows three rows here, and the name filter then returns the default two.
        assertEquals(3, rows(given).size());
        click(given.findViewById(R.id.TaskNameLayout));
        assertEquals(2, rows(given).size());
    }

    //A second filter tapped before the first has loaded: each Loading dialog goes, the second filter's tasks show
    @Test
    public void twoQuickFilterTapsEachCloseTheirLoadingDialog() {
        AllTaskActivity screen = open("0");
        View mine = tab(screen, MyTaskTab.class), given = tab(screen, AssignmentTab.class);
        for (View tab : new View[]{mine, given}) {
            // performClick is not followed by a wait, so the second tap starts its load while the
            // first is still running; loaded() runs once per tab after both taps.
            tab.findViewById(R.id.TaskDateLayout).performClick();
            tab.findViewById(R.id.TaskETLayout).performClick();
            loaded();
        }
        // ET was tapped last in each tab, so its result shows: two rows in My Tasks and three in
        // Assigned To.
        assertEquals(Arrays.asList("[Ann (1)] Budget review", "[Mia (1)] Draft notes"), rows(mine));
        assertEquals(3, rows(given).size());
    }

    //My Tasks could not load, then the user pulls to refresh offline: the empty text shows
    @Test
    public void pullToRefreshOfflineAfterAFailedLoadShowsTheEmptyText() throws Exception {
        AllTaskActivity screen;
        // The finally call undoes the outage even if opening throws, so later steps and tests
        // reach the backend again.
        TestSupport.backend().outOfService("MTask2/my_task.php");
        try {
            screen = open("0");
        } finally {
            TestSupport.backend().outOfService();
        }
        // With no active network info, ConnectivityManager reports no connection, the case in
        // which AppUtils.isConnectingToInternet returns false.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        View mine = tab(screen, MyTaskTab.class);
        pull(mine.findViewById(R.id.swipeToRefresh));
        assertTrue(shown(mine.findViewById(R.id.NoTextview)));
        assertEquals("No Active Task Available", text(mine, R.id.NoTextview));
    }

    @Test
    public void searchInEachTabFindsSomeOrNone() {
        AllTaskActivity screen = open("0");
        for (View tab : new View[]{tab(screen, MyTaskTab.class), tab(screen, AssignmentTab.class)}) {
            // Opening search also selects the TE filter, shown by its filter2 icon, so closed
            // tasks are included.
            click(tab.findViewById(R.id.SearchTabLayout));
            assertTrue(shown(tab.findViewById(R.id.searchViewLayout)));
            assertEquals(R.drawable.filter2, icon(tab.findViewById(R.id.TaskTEImageView)));
            // all is taken with TE selected: 4 rows in My Tasks and 3 in Assigned To.
            int all = rows(tab).size();
            search(tab, " ");
            // A blank query is refused with the name1 toast.
            assertEquals(screen.getString(R.string.name1), ShadowToast.getTextOfLatestToast());
            search(tab, "OLD");
            // Matching ignores case: "OLD" finds the one closed task in each tab.
            assertEquals(1, rows(tab).size());
            assertTrue(rows(tab).get(0).endsWith("Old thing") || rows(tab).get(0).endsWith("Old memo"));
            search(tab, "nothing like it");
            assertEquals(0, rows(tab).size());
            // With no match the empty text shows and the total line is hidden.
            assertTrue(shown(tab.findViewById(R.id.NoTextview)));
            assertFalse(shown(tab.findViewById(R.id.totalCount)));

            click(tab.findViewById(R.id.SearchTabLayout));
            assertFalse(shown(tab.findViewById(R.id.searchViewLayout)));
            // Closing search returns the default list, one closed task fewer: 4 becomes 3 and 3
            // becomes 2.
            assertEquals(all - 1, rows(tab).size());
        }
    }

    @Test
    public void pullToRefreshReloadsEachTabsChosenFilter() throws Exception {
        AllTaskActivity screen = open("0");
        View mine = tab(screen, MyTaskTab.class), given = tab(screen, AssignmentTab.class);
        click(mine.findViewById(R.id.TaskETLayout));
        click(given.findViewById(R.id.TaskDateLayout));
        // These tasks are added after loading, so they show only after a pull.
        task(annId, "Extra 80/20", me, "1", "11-03-2030");
        task(meId, "Given 80/20", bob, "1", "11-03-2030");
        pull(mine.findViewById(R.id.swipeToRefresh));
        // The ET filter chosen earlier survives the refresh, and Ann's group grows to 2 with Extra
        // 80/20.
        assertEquals(Arrays.asList("[Ann (2)] Budget review", "Extra 80/20", "[Mia (1)] Draft notes"), rows(mine));
        pull(given.findViewById(R.id.swipeToRefresh));
        // The date filter stays on in Assigned To, so Given 80/20 joins Ledger plan while Memo
        // stays out.
        assertEquals(Arrays.asList("[" + ann + "," + bob + " (1)] Ledger plan", "[" + bob + " (1)] Given 80/20"), rows(given));
    }

    @Test
    public void tappingARowInEitherTabOpensItsDetails() throws Exception {
        // Flags budget for me, so its row shows a bell.
        TestSupport.post("MTask2/update_my_task_details_notification.php", "task_id", budget, "assignee_id", me);
        AllTaskActivity screen = open("0");
        ListView list = tab(screen, MyTaskTab.class).findViewById(R.id.commonListView);
        assertTrue(bell(list, 0));
        // Returns the intent that the row tap started.
        Intent details = MyTaskActivityTest.open(screen, list, 0);
        assertEquals(TaskDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(budget, details.getStringExtra("Task_Id"));
        assertEquals("AllTaskByMyTask", details.getStringExtra("TAG"));
        // Opening the details clears the flag: my_task.php now reports notification "0" for
        // budget.
        assertEquals("0", row(TestSupport.post("MTask2/my_task.php", "assignee_id", me), budget).getString("notification"));

        // The same steps for the Assigned To tab, where TAG is AllTaskByAssignments and
        // assigned_task.php also takes owner_id.
        TestSupport.post("MTask2/update_task_details_notification.php", "task_id", ledger, "assignee_id", me);
        screen = open("1");
        list = tab(screen, AssignmentTab.class).findViewById(R.id.commonListView);
        assertTrue(bell(list, 0));
        details = MyTaskActivityTest.open(screen, list, 0);
        assertEquals(ledger, details.getStringExtra("Task_Id"));
        assertEquals("AllTaskByAssignments", details.getStringExtra("TAG"));
        assertEquals("0", row(TestSupport.post("MTask2/assigned_task.php", "assignee_id", me, "owner_id", meId), ledger)
                .getString("notification"));
    }

    @Test
    public void longPressInAssignedToShowsWhoHasReadTheTask() throws Exception {
        // Posts an update of ledger for bob only; the dialog then gives bob the done icon and ann,
        // who has no such update, done1.
        TestSupport.post("MTask2/update_mytasklist.php", "task_id", ledger, "assignee_id", bob);
        AllTaskActivity screen = open("1");
        ListView list = tab(screen, AssignmentTab.class).findViewById(R.id.commonListView);
        // Child views exist only after layout, so the test waits before long-pressing row 0.
        TestSupport.waitFor("the rows to be laid out", () -> list.getChildCount() > 0);
        list.getChildAt(0).performLongClick();
        loaded();
        ListView readers = ShadowDialog.getLatestDialog().findViewById(R.id.responsibleListView);
        // Rows are built straight from the dialog list's adapter: ann first, then bob.
        View first = readers.getAdapter().getView(0, null, readers), second = readers.getAdapter().getView(1, null, readers);
        assertEquals(ann + " " + bob, text(first, R.id.name) + " " + text(second, R.id.name));
        assertEquals(R.drawable.done1, icon((ImageView) first.findViewById(R.id.statusicon)));
        assertEquals(R.drawable.done, icon((ImageView) second.findViewById(R.id.statusicon)));
    }
}
