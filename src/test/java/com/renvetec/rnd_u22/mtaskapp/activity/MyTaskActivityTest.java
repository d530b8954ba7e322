/*
 * Tests MyTaskActivity's list of tasks assigned to the logged-in user: grouping by owner, filters,
 * search, sorting, pull to refresh and opening a row. The static helpers are package-visible so
 * the tests of the other list screens can share them. The @Before method registers two other users
 * and the logged-in user and gives that user five tasks, four active and one closed. Each test
 * opens the screen and compares the rows the adapter draws. Every UI step ends in loaded(), which
 * waits until no ProgressDialog shows and then runs the main looper for 100 ms, so assertions see
 * the list after its reload.
 */
package com.renvetec.rnd_u22.mtaskapp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvetec.rnd_u22.mtaskapp.R;
import com.renvetec.rnd_u22.mtaskapp.TestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyTaskActivityTest {

    private static final AtomicInteger people = new AtomicInteger();
    /**
     * me is the logged-in user's email, bobId the second user's id (reused by the refresh test)
     * and budget the id of the "Budget review" task.
     */
    private String me, bobId, budget;

    // ---- what the tests of the three list screens share ----------------------------------------

    /** A new person on the stand-in: {email, uid}. */
    static String[] person(String name) throws Exception {
        String email = name.toLowerCase() + people.incrementAndGet() + "@t.io";
        TestSupport.post("MTask/register.php", "name", name, "email", email, "password", "pw");
        return new String[]{email, TestSupport.post("MTask/login.php", "email", email, "password", "pw").getString("uid")};
    }

    /** A task created as NewTaskActivity would (type 1 = 80/20); returns its id. */
    static String task(String ownerUid, String name, String assignees, String type, String toDate) throws Exception {
        // Tasks all start 01-02-2030, and toDate must be dd-MM-yyyy; assignees is a
        // comma-separated list of emails, and type "2" is the 20/80 kind that the type sort shows.
        TestSupport.post("MTask/newtask.php", "task_name", name, "from_date", "01-02-2030", "to_date", toDate,
                "owner_id", ownerUid, "assignee_id", assignees, "project_id", "33", "type_id", type,
                "priority_id", "1", "status_id", "1", "task_comments", "new");
        // The new id is taken as the last of the owner's ids, so this relies on TaskId.php listing
        // them in creation order.
        JSONArray ids = TestSupport.post("MTask/TaskId.php", "owner_id", ownerUid).getJSONArray("result");
        return ids.getJSONObject(ids.length() - 1).getString("task_id");
    }

    /** The owner closes a task, as TaskDetailsActivity would. */
    static void close(String ownerUid, String taskId) throws Exception {
        // Status 3 closes the task; from then on My Tasks shows it only under All Tasks and in
        // search.
        TestSupport.post("MTask/task_update.php", "task_id", taskId, "task_owner_id", ownerUid,
                "task_status_id", "3", "task_comments", "done");
    }

    /** Waits until every "Loading" dialog has gone. */
    static void loaded() {
        TestSupport.waitFor("the list to load", () -> {
            // Several dialogs can be shown at once, so every shown dialog is checked, not only the
            // latest.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                    return false;
                }
            }
            return true;
        });
        // Running the looper a little further lets the UI work posted after the dialog closes,
        // such as the adapter update, finish before callers read rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void click(View view) {
        // performClick returns false when the view has no click listener, so this also fails a
        // test whose tapped view does nothing.
        assertTrue(view.performClick());
        loaded();
    }

    /** Picks an entry of the filter dialog that the tapped view opened. */
    static void filter(View filterButton, String entry) {
        filterButton.performClick();
        // The filter dialog's entries are plain strings matched with equals; a name with no match
        // raises an AssertionError naming it.
        ListView entries = ShadowDialog.getLatestDialog().findViewById(R.id.responsibleListView);
        for (int i = 0; i < entries.getCount(); i++) {
            if (entries.getItemAtPosition(i).equals(entry)) {
                entries.performItemClick(null, i, i);
                loaded();
                return;
            }
        }
        throw new AssertionError("no filter " + entry);
    }

    static void search(View screen, String text) {
        ((EditText) screen.findViewById(R.id.searchEditText)).setText(text);
        // The text is set first because the tap on relativeLayout2 starts the search with whatever
        // the field holds.
        click(screen.findViewById(R.id.relativeLayout2));
    }

    /** Drags the list down past the spinner's distance and lets go, as a user refreshes. */
    static void pull(SwipeRefreshLayout swipe) throws Exception {
        long t = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // The finger moves down in 20 px steps from y 20 to 800 (40 events, t+20 to t+800 ms) and
        // lifts at t+900, far enough to arm the spinner.
        for (int y = 20; y <= 800; y += 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, x, 800, 0));
        assertTrue("the spinner shows", swipe.isRefreshing());
        //Robolectric runs the spinner's animation but not the view's end of it, where the refresh starts
        View spinner = swipe.getChildAt(swipe.getChildCount() - 1);
        // onAnimationEnd is not public on View, so it is found and called by reflection; a rename
        // in the platform would make getDeclaredMethod throw.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(spinner);
        // The screen turns the spinner off when its reload starts, so waiting for isRefreshing to
        // become false marks the start before loaded() waits for the end.
        TestSupport.waitFor("the refresh to start", () -> !swipe.isRefreshing());
        loaded();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Each row as the list draws it: "[header] task name"; the header only where a group starts. */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // A list with no adapter yet yields an empty list instead of failing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Only the first row of an owner's group shows its header, e.g. "[Ann (2)] Budget
            // review" followed by plain "Audit plan".
            boolean header = row.findViewById(R.id.headerLayout).getVisibility() == View.VISIBLE;
            rows.add((header ? "[" + text(row, R.id.Head) + "] " : "") + text(row, R.id.userAddressTextView));
        }
        return rows;
    }

    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    static boolean bell(ListView list, int position) {
        // A row's bell is its notificationImageView, shown when the task has an unread update.
        return shown(list.getAdapter().getView(position, null, list).findViewById(R.id.notificationImageView));
    }

    static int icon(ImageView view) {
        // Robolectric records the resource a drawable came from, which tells R.drawable.up from
        // R.drawable.down.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Taps the row on screen and returns the screen it opened. */
    static Intent open(Activity screen, ListView list, int position) {
        // getChildAt only returns rows that are laid out, so the wait ensures the row at the
        // position exists before it is clicked.
        TestSupport.waitFor("the rows to be laid out", () -> list.getChildCount() > position);
        list.getChildAt(position).performClick();
        TestSupport.waitFor("the details to open", () -> shadowOf(screen).peekNextStartedActivity() != null);
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The row of task_id in a list from the stand-in. */
    static JSONObject row(JSONObject answer, String taskId) throws Exception {
        JSONArray result = answer.getJSONArray("result");
        for (int i = 0; i < result.length(); i++) {
            if (result.getJSONObject(i).getString("task_id").equals(taskId)) {
                return result.getJSONObject(i);
            }
        }
        // The whole answer goes into the message so a missing task shows what the endpoint
        // returned.
        throw new AssertionError("no task " + taskId + " in " + answer);
    }

    // ---- My Tasks ------------------------------------------------------------------------------

    @Before
    public void tasksForMe() throws Exception {
        String[] ann = person("Ann"), bob = person("Bob");
        bobId = bob[1];
        me = "mia" + people.incrementAndGet() + "@my.t.io";
        String meId = TestSupport.loggedIn("Mia", me);
        // Owned by the first user, due 10-03-2030, type 1 (80/20); its id is kept for the
        // notification test.
        budget = task(ann[1], "Budget review", me, "1", "10-03-2030");
        // Assigned to both me and the second user, so it also appears in the second user's lists.
        task(ann[1], "Audit plan", me + "," + bob[0], "2", "05-03-2030");
        task(bobId, "Cable check", me, "2", "20-03-2030");
        // Owned and assigned by me: the only task the Self Tasks filter keeps.
        task(meId, "Draft notes", me, "1", "01-03-2030");
        // Closed right after creation: hidden from the active list but counted under All Tasks.
        close(ann[1], task(ann[1], "Old thing", me, "1", "15-03-2030"));
    }

    private MyTaskActivity open() {
        MyTaskActivity screen = Robolectric.buildActivity(MyTaskActivity.class).setup().get();
        loaded();
        return screen;
    }

    @Test
    public void showsMyActiveTasksGroupedByOwner() throws Exception {
        MyTaskActivity screen = open();
        // Active tasks grouped by owner name with each group's size in its header; the closed "Old
        // thing" is missing.
        assertEquals(Arrays.asList("[Ann (2)] Budget review", "Audit plan", "[Bob (1)] Cable check", "[Mia (1)] Draft notes"),
                rows(screen.findViewById(R.id.commonListView)));
        assertEquals("Total Tasks: 4", text(screen.findViewById(android.R.id.content), R.id.totalCount));
        // The screen stores its active count under MyTaskCount/mycount; the default of -1 tells a
        // missing value from a stored 0.
        assertEquals(4, screen.getSharedPreferences("MyTaskCount", 0).getInt("mycount", -1));
        TestSupport.screenshot(screen, "my_task");
    }

    @Test
    public void eachFilterShowsItsTasks() {
        MyTaskActivity screen = open();
        View filter = screen.findViewById(R.id.FilterLayout);
        ListView list = screen.findViewById(R.id.commonListView);
        filter(filter, "Self Tasks");
        assertEquals(Arrays.asList("[Mia (1)] Draft notes"), rows(list));
        filter(filter, "80/20 Tasks");
        // Only type 1 active tasks remain: "Budget review" and "Draft notes".
        assertEquals(Arrays.asList("[Ann (1)] Budget review", "[Mia (1)] Draft notes"), rows(list));
        filter(filter, "All Tasks");
        // All Tasks adds the closed task to its owner's group, so that header reads (3) and the
        // total is 5.
        assertEquals(Arrays.asList("[Ann (3)] Budget review", "Audit plan", "Old thing", "[Bob (1)] Cable check",
                "[Mia (1)] Draft notes"), rows(list));
        assertEquals("Total Tasks: 5", text(screen.findViewById(android.R.id.content), R.id.totalCount));
        filter(filter, "Active Tasks");
        // Going back to Active Tasks drops the closed task again.
        assertEquals(4, list.getAdapter().getCount());
    }

    @Test
    public void searchFindsSomeOrNoneAndClosingBringsBackTheSortBar() {
        MyTaskActivity screen = open();
        View content = screen.findViewById(android.R.id.content);
        ListView list = screen.findViewById(R.id.commonListView);
        click(screen.findViewById(R.id.SearchQueryLayout));
        assertTrue(shown(screen.findViewById(R.id.searchViewLayout)));
        // Opening the search bar hides SwipeLayout, the bar with the sort controls.
        assertEquals(View.GONE, screen.findViewById(R.id.SwipeLayout).getVisibility());

        search(content, "  ");
        // Text made only of spaces is refused with the name1 toast instead of being searched.
        assertEquals(screen.getString(R.string.name1), ShadowToast.getTextOfLatestToast());
        search(content, "THING");
        // Matching ignores case, and search covers closed tasks too, since "Old thing" is closed.
        assertEquals(Arrays.asList("[Ann (1)] Old thing"), rows(list));
        search(content, "nothing like it");
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("Total Tasks: 0", text(content, R.id.totalCount));

        click(screen.findViewById(R.id.SearchQueryLayout));
        assertEquals(View.GONE, screen.findViewById(R.id.searchViewLayout).getVisibility());
        assertTrue(shown(screen.findViewById(R.id.SwipeLayout)));
        // Closing the search bar clears the query and brings back the four active tasks.
        assertEquals("", text(content, R.id.searchEditText));
        assertEquals(4, list.getAdapter().getCount());
    }

    @Test
    public void sortsByNameDateAndTypeBothWays() {
        MyTaskActivity screen = open();
        ListView list = screen.findViewById(R.id.commonListView);
        ImageView nameArrow = screen.findViewById(R.id.TaskNameImageView);
        click(screen.findViewById(R.id.TaskNameLayout));
        // After a sort no row shows a group header, so rows are bare task names; the first tap
        // sorts A to Z and sets the up arrow.
        assertEquals(Arrays.asList("Audit plan", "Budget review", "Cable check", "Draft notes"), rows(list));
        assertEquals(R.drawable.up, icon(nameArrow));
        assertEquals("Total Tasks: 4", text(screen.findViewById(android.R.id.content), R.id.totalCount));
        click(screen.findViewById(R.id.TaskNameLayout));
        assertEquals(Arrays.asList("Draft notes", "Cable check", "Budget review", "Audit plan"), rows(list));
        assertEquals(R.drawable.down, icon(nameArrow));

        click(screen.findViewById(R.id.TaskDateLayout));
        // By end date: Draft 01-03, Audit 05-03, Budget 10-03, Cable 20-03; the second tap
        // reverses it.
        assertEquals(Arrays.asList("Draft notes", "Audit plan", "Budget review", "Cable check"), rows(list));
        click(screen.findViewById(R.id.TaskDateLayout));
        assertEquals(Arrays.asList("Cable check", "Budget review", "Audit plan", "Draft notes"), rows(list));

        click(screen.findViewById(R.id.TaskETLayout));
        assertEquals("80/20", text(screen.findViewById(android.R.id.content), R.id.TypeTextview));
        // The first type tap shows "80/20" and puts type 1 tasks first (Budget, Draft) before the
        // 20/80 ones; the second shows "20/80" and reverses the whole order.
        assertEquals(Arrays.asList("Budget review", "Draft notes", "Audit plan", "Cable check"), rows(list));
        click(screen.findViewById(R.id.TaskETLayout));
        assertEquals("20/80", text(screen.findViewById(android.R.id.content), R.id.TypeTextview));
        assertEquals(Arrays.asList("Cable check", "Audit plan", "Draft notes", "Budget review"), rows(list));
    }

    @Test
    public void pullToRefreshReloadsTheChosenFilter() throws Exception {
        MyTaskActivity screen = open();
        ListView list = screen.findViewById(R.id.commonListView);
        filter(screen.findViewById(R.id.FilterLayout), "80/20 Tasks");
        // Both tasks arrive after the list loaded with the 80/20 filter; after the pull only the
        // type 1 one shows, which proves the refresh kept the filter.
        task(bobId, "Extra 80/20", me, "1", "11-03-2030");
        task(bobId, "Extra 20/80", me, "2", "11-03-2030");
        pull(screen.findViewById(R.id.swipeToRefresh));
        assertEquals(Arrays.asList("[Ann (1)] Budget review", "[Bob (1)] Extra 80/20", "[Mia (1)] Draft notes"), rows(list));
    }

    @Test
    public void tappingARowMarksItReadAndOpensItsDetails() throws Exception {
        // This update puts the bell on "Budget review", which sorts first in the owner's group and
        // so sits at row 0.
        TestSupport.post("MTask2/update_my_task_details_notification.php", "task_id", budget, "assignee_id", me);
        MyTaskActivity screen = open();
        ListView list = screen.findViewById(R.id.commonListView);
        assertTrue(bell(list, 0));
        assertFalse(bell(list, 1));

        Intent details = open(screen, list, 0);
        assertEquals(TaskDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(budget, details.getStringExtra("Task_Id"));
        assertEquals("MyTask", details.getStringExtra("TAG"));
        // Opening the task clears its notification on the backend, so my_task.php now returns "0"
        // for it.
        assertEquals("0", row(TestSupport.post("MTask2/my_task.php", "assignee_id", me), budget).getString("notification"));
    }
}
