/*
 * Drives the three due-date screens (DueTodayActivity, DueWeekActivity, OverDueActivity) under
 * Robolectric against the backend reached through TestSupport.post. Each test first creates users
 * and tasks through backend posts. It then opens a screen with an optional TAB extra and waits
 * until both pager pages show either a task count or the empty text. After that it reads what each
 * page's list draws. The helpers tab, loaded and shown all reach the pages through the ViewPager's
 * FragmentPagerAdapter. The fields me, uid and olgaUid are filled by seed, or by the
 * repeated-names test, before task and the assertions use them.
 */
package com.renvetec.rnd_u22.mtaskapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvetec.rnd_u22.mtaskapp.R;
import com.renvetec.rnd_u22.mtaskapp.TestSupport;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

//Due Today, Due In a Week and Over Due: each screen's two tabs against the backend stand-in
@RunWith(RobolectricTestRunner.class)
public class DueScreensTest {

    /**
     * me is the logged-in user's email and uid that user's id; olgaUid is the other user's id,
     * which task needs as an owner id.
     */
    private String me, uid, olgaUid;

    //Olga gives me a task due today, one due in 3 days, one overdue and one closed; I give her the same
    private void seed(String name) throws Exception {
        me = name + "@due.test";
        String olga = "olga." + me;
        TestSupport.post("MTask/register.php", "name", "Olga", "email", olga, "password", "x");
        // The other user must log in once so its uid can be used as the owner of the tasks it
        // gives.
        olgaUid = TestSupport.post("MTask/login.php", "email", olga, "password", "x").getString("uid");
        uid = TestSupport.loggedIn("Mia", me);
        for (String[] way : new String[][]{{olgaUid, me, "For"}, {uid, olga, "From"}}) {
            task(way[0], way[1], way[2] + " today", 0);
            task(way[0], way[1], way[2] + " in 3 days", 3);
            task(way[0], way[1], way[2] + " overdue", -2);
            // The fourth task is due today but is closed by its owner with status 3, so the Due
            // Today counts of 1 show that closed tasks are left out.
            String closed = task(way[0], way[1], way[2] + " closed", 0);
            TestSupport.post("MTask/task_update.php", "task_id", closed, "task_owner_id", way[0], "task_status_id", "3");
        }
    }

    /**
     * Every task starts five days ago and ends dueInDays from today: 0 is due today, 3 falls
     * inside the week, and -2 is two days overdue yet still after its start.
     */
    private static String task(String ownerUid, String assignee, String name, int dueInDays) throws Exception {
        DateTimeFormatter day = DateTimeFormatter.ofPattern("dd-MM-yyyy");
        TestSupport.post("MTask/newtask.php", "owner_id", ownerUid, "task_name", name, "assignee_id", assignee,
                "from_date", LocalDate.now().minusDays(5).format(day),
                "to_date", LocalDate.now().plusDays(dueInDays).format(day), "project_id", "33");
        // The new task's id is taken as the last entry of the owner's id list, so this relies on
        // TaskId.php listing ids in creation order.
        JSONArray ids = TestSupport.post("MTask/TaskId.php", "owner_id", ownerUid).getJSONArray("result");
        return ids.getJSONObject(ids.length() - 1).getString("task_id");
    }

    /**
     * A null tab sends no TAB extra, and the screen then opens on page 0; "0" or "1" pick the
     * page. Both pages load on their own, so the wait covers both.
     */
    private static <T extends Activity> T open(Class<T> screen, String tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (tab != null) {
            intent.putExtra("TAB", tab);
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        TestSupport.waitFor("both tabs loaded", () -> loaded(activity, 0) && loaded(activity, 1));
        return activity;
    }

    /**
     * Returns the view of the fragment that the adapter's getItem gives for the page; it is null
     * until that view exists, which loaded checks.
     */
    private static View tab(Activity activity, int page) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        return fragment.getView();
    }

    /**
     * A page counts as loaded once either its "Total Tasks" line or its empty text is visible; an
     * empty page shows only NoTextview, as the last test checks.
     */
    private static boolean loaded(Activity activity, int page) {
        View tab = tab(activity, page);
        return tab != null && (tab.findViewById(R.id.totalCount).getVisibility() == View.VISIBLE
                || tab.findViewById(R.id.NoTextview).getVisibility() == View.VISIBLE);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    //The page's "Total Tasks: N" line, then the task names its rows show
    private static List<String> shown(Activity activity, int page) {
        View tab = tab(activity, page);
        List<String> shown = new ArrayList<>();
        shown.add(text(tab, R.id.totalCount));
        ListView list = tab.findViewById(R.id.commonListView);
        // Each row is built fresh from the adapter with a null convertView, so every row is read,
        // not only the ones laid out on screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add(text(list.getAdapter().getView(i, null, list), R.id.userAddressTextView));
        }
        return shown;
    }

    private static int page(Activity activity) {
        return ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem();
    }

    //Taps the first row of the page: the task opens in TaskDetailsActivity with the list's TAG
    private static void tapFirstRow(Activity activity, int page, String tag) {
        ListView list = tab(activity, page).findViewById(R.id.commonListView);
        // Clicking the first laid-out child fires the list's item click, which starts
        // TaskDetailsActivity and finishes the list screen.
        list.getChildAt(0).performClick();
        TestSupport.waitFor("the task opens", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(tag, details.getStringExtra("TAG"));
        assertTrue(details.getStringExtra("Task_Id").matches("\\d+"));
        assertTrue(activity.isFinishing());
    }

    //A pull down the list, as a user's finger does it
    private static void pullToRefresh(Activity activity, int page) throws Exception {
        View swipe = tab(activity, page).findViewById(R.id.swipeToRefresh);
        long t = SystemClock.uptimeMillis();
        // The drag runs down the horizontal middle, from y 10 to y 1200 in 20 moves of 60 px, well
        // past the distance that arms the spinner.
        float x = swipe.getWidth() / 2f;
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 60; y <= 1200; y += 60) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y / 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 1200, 0));
        assertTrue("the spinner shows", ((SwipeRefreshLayout) swipe).isRefreshing());
        //It calls its listener when its animation ends, and Robolectric draws no animation frames
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void dueTodayShowsTodaysTasksRefreshesAndOpensOne() throws Exception {
        seed("today");
        DueTodayActivity screen = open(DueTodayActivity.class, null);
        // With no TAB extra the first page, the user's own tasks, is selected.
        assertEquals(0, page(screen));
        // Of the four tasks given to me only "For today" counts: the 3-day, overdue and closed
        // ones are left out.
        assertEquals(Arrays.asList("Total Tasks: 1", "For today"), shown(screen, 0));
        assertEquals(Arrays.asList("Total Tasks: 1", "From today"), shown(screen, 1));
        // The drawer label reads (0) on this first open and (2) on the reopen below, after this
        // screen has shown two tasks on page 0.
        assertEquals("Due Today (0)", text(screen.getWindow().getDecorView(), R.id.slideAboutUsTextView));

        // Added after the screen loaded, so only the refresh can bring it in.
        task(olgaUid, me, "For today too", 0);
        pullToRefresh(screen, 0);
        // The refresh loads in the background, so the wait polls until the count line changes to
        // 2.
        TestSupport.waitFor("the refreshed list", () -> shown(screen, 0).get(0).equals("Total Tasks: 2"));
        assertEquals(Arrays.asList("Total Tasks: 2", "For today", "For today too"), shown(screen, 0));
        // Page 0 of Due Today opens the task with the tag DueTodayByMyTask.
        tapFirstRow(screen, 0, "DueTodayByMyTask");

        DueTodayActivity again = open(DueTodayActivity.class, "1");
        assertEquals(1, page(again));
        assertEquals("Due Today (2)", text(again.getWindow().getDecorView(), R.id.slideAboutUsTextView));
    }

    /**
     * Due In a Week counts today and in 3 days (2 per page) but not the overdue or the closed
     * task.
     */
    @Test
    public void dueWeekShowsTheNextSevenDaysAndOpensAnAssignment() throws Exception {
        seed("week");
        DueWeekActivity screen = open(DueWeekActivity.class, "1");
        assertEquals(1, page(screen));
        assertEquals(Arrays.asList("Total Tasks: 2", "For today", "For in 3 days"), shown(screen, 0));
        assertEquals(Arrays.asList("Total Tasks: 2", "From today", "From in 3 days"), shown(screen, 1));
        tapFirstRow(screen, 1, "DueWeekByAssignments");

        DueWeekActivity again = open(DueWeekActivity.class, "0");
        assertEquals(0, page(again));
        assertEquals("Due In a Week (2)", text(again.getWindow().getDecorView(), R.id.slideChangePasswordTextView));
    }

    /**
     * Only the task two days past its end date shows; the closed one is left out, and so are the
     * tasks due today or later.
     */
    @Test
    public void overDueShowsPastTasksThatAreNotClosed() throws Exception {
        seed("over");
        OverDueActivity screen = open(OverDueActivity.class, null);
        assertEquals(0, page(screen));
        assertEquals(Arrays.asList("Total Tasks: 1", "For overdue"), shown(screen, 0));
        assertEquals(Arrays.asList("Total Tasks: 1", "From overdue"), shown(screen, 1));
        tapFirstRow(screen, 0, "OverDueByMyTask");

        OverDueActivity again = open(OverDueActivity.class, "1");
        assertEquals(1, page(again));
        assertEquals("Over Due (1)", text(again.getWindow().getDecorView(), R.id.slideHelpTextView));
    }

    //Olga and Pia each give me three tasks due today and three overdue, I give each of them the same: each tab stores
    //every name's count (3), and no count for the repeats it marks "sample"
    @Test
    public void eachTabStoresHowOftenEachNameRepeats() throws Exception {
        me = "dup@due.test";
        String olga = "olga." + me, pia = "pia." + me;
        TestSupport.post("MTask/register.php", "name", "Olga", "email", olga, "password", "x");
        TestSupport.post("MTask/register.php", "name", "Pia", "email", pia, "password", "x");
        olgaUid = TestSupport.post("MTask/login.php", "email", olga, "password", "x").getString("uid");
        String piaUid = TestSupport.post("MTask/login.php", "email", pia, "password", "x").getString("uid");
        uid = TestSupport.loggedIn("Mia", me);
        for (String[] way : new String[][]{{olgaUid, me}, {piaUid, me}, {uid, olga}, {uid, pia}}) {
            // Every direction gets six tasks all named "Task", three due today and three two days
            // overdue, so each screen sees three per person: today's on Due Today and Due In a
            // Week, and the past ones on Over Due.
            for (int days : new int[]{0, 0, 0, -2, -2, -2}) {
                task(way[0], way[1], "Task", days);
            }
        }
        // "Duplicate" holds the counts of the first tab (tasks given to me, keyed by owner name)
        // and "AssignmentDuplicate" those of the second (keyed by assignee email), e.g. "Olga (3)"
        // -> 3.
        SharedPreferences mine = RuntimeEnvironment.getApplication().getSharedPreferences("Duplicate", 0);
        SharedPreferences given = RuntimeEnvironment.getApplication().getSharedPreferences("AssignmentDuplicate", 0);
        for (Class<? extends Activity> screen : Arrays.asList(DueTodayActivity.class, DueWeekActivity.class, OverDueActivity.class)) {
            // Both stores are cleared before each screen, so every count read afterwards was
            // written by that screen's own load.
            mine.edit().clear().commit();
            given.edit().clear().commit();
            open(screen, null);
            // getInt falls back to 0, so the expected 0 for "sample" passes both when the key is
            // absent and when 0 is stored.
            assertEquals(screen.getSimpleName(), Arrays.asList(3, 3, 0),
                    Arrays.asList(mine.getInt("Olga (3)", 0), mine.getInt("Pia (3)", 0), mine.getInt("sample", 0)));
            assertEquals(screen.getSimpleName(), Arrays.asList(3, 3, 0),
                    Arrays.asList(given.getInt(olga + " (3)", 0), given.getInt(pia + " (3)", 0), given.getInt("sample", 0)));
        }
    }

    @Test
    public void nothingOverdueShowsTheEmptyTextOnBothTabs() throws Exception {
        // This user has no tasks at all, so both Over Due pages must show the empty text and hide
        // the count line.
        TestSupport.loggedIn("Ned", "ned@due.test");
        OverDueActivity screen = open(OverDueActivity.class, null);
        for (int page = 0; page < 2; page++) {
            assertEquals(View.VISIBLE, tab(screen, page).findViewById(R.id.NoTextview).getVisibility());
            assertEquals("No Active Task Available", text(tab(screen, page), R.id.NoTextview));
            assertEquals(View.GONE, tab(screen, page).findViewById(R.id.totalCount).getVisibility());
        }
    }
}
