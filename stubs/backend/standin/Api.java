/*
 * Stand-in for the M-Task PHP backend (MTask/*.php, MTask2/*.php), which can't be had here.
 * This file: what the PHP scripts and their database did. It keeps users, assignable people,
 * device tokens, pushes, projects, tasks, comments and the per-task-per-person read and
 * notification flags in memory, and computes every answer from them (lists, counts, due dates
 * and reports against today's date). Key names, status words and value shapes are the ones the
 * app's code reads; every value is a string and no value is null.
 *
 * Conventions (from the app's code):
 * - A person is known by e-mail everywhere except owner_id / person / reference / task_owner_id /
 *   the "email" part of uploads, which carry the user id (uid).
 * - Status ids 1 Open, 2 In-Progress, 3 Closed, 4 Cancelled, 5 On-Hold; type 1 "80/20", 2 "20/80";
 *   priority 1 High, 2 Low, 3 Medium. Task dates are dd-MM-yyyy; dashboard ranges are yyyy-MM-dd.
 * - Active = Open or In-Progress. Pending = not Closed and not Cancelled. Overdue = pending and
 *   to-date before today; due today = pending and to-date today; due in a week = pending and
 *   to-date within today .. today + 6 days.
 * - "My task" lists hold the tasks assigned to an e-mail (one row per task, grouped by owner name).
 *   "Assignment" lists hold the tasks an owner gave to someone other than themself (one row per
 *   task, grouped by those other assignees' e-mails, comma-joined).
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Pattern;

final class Api {

    private static final String[] STATUS = {"", "Open", "In-Progress", "Closed", "Cancelled", "On-Hold"};
    private static final int OPEN = 1, IN_PROGRESS = 2, CLOSED = 3, CANCELLED = 4;
    private static final String[] TYPE = {"", "80/20", "20/80"};
    private static final String[] PRIORITY = {"", "High", "Low", "Medium"};
    private static final String MY_PROJECTS_ID = "33";

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final DateTimeFormatter DAY_IN =
            DateTimeFormatter.ofPattern("d-M-uuuu").withResolverStyle(ResolverStyle.STRICT);
    private static final DateTimeFormatter ISO_IN =
            DateTimeFormatter.ofPattern("uuuu-M-d").withResolverStyle(ResolverStyle.STRICT);
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm");
    private static final DateTimeFormatter CREATED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static final class User {
        final String uid, name, email, password, createdAt;
        String active = "1"; // new users are active; the administrator may deactivate them

        User(String uid, String name, String email, String password, String createdAt) {
            this.uid = uid;
            this.name = name;
            this.email = email;
            this.password = password;
            this.createdAt = createdAt;
        }
    }

    /** Someone tasks can be assigned to: every registered user and everyone MTasknewassignee added. */
    private static final class Person {
        final String id, name, email;

        Person(String id, String name, String email) {
            this.id = id;
            this.name = name;
            this.email = email;
        }
    }

    private static final class Project {
        final String id, name, personUid; // personUid "" = everyone's

        Project(String id, String name, String personUid) {
            this.id = id;
            this.name = name;
            this.personUid = personUid;
        }
    }

    private static final class Task {
        final int id;
        final String name, ownerUid, projectId, createdAt;
        final List<String> assignees = new ArrayList<>(), cc = new ArrayList<>();
        LocalDate from, to;
        int type, priority, status;
        String updatedAt;

        Task(int id, String name, String ownerUid, String projectId, String createdAt) {
            this.id = id;
            this.name = name;
            this.ownerUid = ownerUid;
            this.projectId = projectId;
            this.createdAt = createdAt;
            this.updatedAt = createdAt;
        }
    }

    private static final class Comment {
        final int id, taskId;
        final String uid, text, date;
        String attachment = " "; // the app's "no file"

        Comment(int id, int taskId, String uid, String text, String date) {
            this.id = id;
            this.taskId = taskId;
            this.uid = uid;
            this.text = text;
            this.date = date;
        }
    }

    private final File uploadDir;
    private final Map<String, Function<Request, Map<String, Object>>> routes = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private final List<Person> people = new ArrayList<>();
    private final List<Project> projects = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();
    private final Map<String, String> tokenOwners = new LinkedHashMap<>(); // device token -> e-mail
    private final Map<String, List<Map<String, String>>> pushes = new HashMap<>(); // per device token
    private final Set<String> read = new HashSet<>(), notified = new HashSet<>(); // "taskId email"

    Api(File uploadDir) {
        this.uploadDir = uploadDir;
        projects.add(new Project(MY_PROJECTS_ID, "My Projects", ""));

        on("/MTask/register.php", this::register);
        on("/MTask/login.php", this::login);
        on("/MTask/RegisterDevice.php", this::registerDevice);
        on("/MTask2/Update_token.php", this::updateToken);
        on("/MTask/Tokenlist.php", this::tokenList);
        on("/MTask/sendSinglePush.php", this::sendSinglePush);
        on("/MTask/MTaskassigneelist.php", this::assigneeList);
        on("/MTask/MTasknewassignee.php", this::newAssignee);
        on("/MTask/MTaskprojectlist.php", this::projectList);
        on("/MTask/newproject.php", this::newProject);
        on("/MTask/newtask.php", this::newTask);
        on("/MTask2/cc_newtask.php", this::ccNewTask);
        on("/MTask/TaskId.php", this::taskIds);
        on("/MTask/zzz.php", this::newTaskAttachment);
        onTask("/MTask2/task_details.php", this::taskDetails);
        onTask("/MTask/comments_details.php", this::commentsDetails);
        onTask("/MTask/task_update.php", (r, t) -> taskUpdate(r, t, false));
        onTask("/MTask/task_update1.php", (r, t) -> taskUpdate(r, t, true));
        onTask("/MTask/cc_task_update.php", this::ccTaskUpdate);
        on("/MTask/attachment_update.php", this::attachmentUpdate);
        onTask("/MTask2/update_task_details_notification.php", this::setNotifications);
        onTask("/MTask2/update_my_task_details_notification.php", this::setNotifications);
        onTask("/MTask2/update_mytasklist.php", this::markRead);
        onTask("/MTask2/updatelist.php", this::clearOwnerNotification);
        onTask("/MTask/ReadStatus.php", this::readStatus);

        myList("/MTask2/my_task.php", r -> this::active);
        myList("/MTask2/Active_ET_MyTask.php", r -> t -> active(t) && t.type == 1);
        myList("/MTask2/Active_TE_MyTask.php", r -> t -> active(t) && t.ownerUid.equals(r.get("owner_id")));
        myList("/MTask2/All_Task_MyTask.php", r -> t -> true);
        myList("/MTask2/Search_MyTask.php", r -> matching(r.get("key_word")));
        myList("/MTask2/Due_Today_ByMytask.php", r -> this::dueToday);
        myList("/MTask2/Due_In_Week_ByMytask.php", r -> this::dueInWeek);
        myList("/MTask2/Over_Due_ByMytask.php", r -> this::overdue);

        givenList("/MTask2/assigned_task.php", r -> this::active);
        givenList("/MTask2/Active_ET_Assignments.php", r -> t -> active(t) && t.type == 1);
        givenList("/MTask2/All_Task_Assignments.php", r -> t -> true);
        givenList("/MTask2/Search_Assignments.php", r -> matching(r.get("key_word")));
        givenList("/MTask2/Due_Today_ByAssignments.php", r -> this::dueToday);
        givenList("/MTask2/Due_In_Week_ByAssignments.php", r -> this::dueInWeek);
        givenList("/MTask2/Over_Due_ByAssignments.php", r -> this::overdue);

        sortedList("/MTask/my_task_byname.php", Comparator.comparing((Task t) -> t.name.toLowerCase()));
        sortedList("/MTask/my_task_bydate.php", Comparator.comparing((Task t) -> t.to));
        sortedList("/MTask/my_task_bytype.php", Comparator.comparingInt((Task t) -> t.type));

        on("/MTask/mytask_count.php", r -> counts(assignedTo(r.get("assignee_id")), r, false));
        on("/MTask/mytask_count1.php", r -> counts(assignedTo(r.get("assignee_id")), r, true));
        on("/MTask/assignment_count.php", r -> counts(givenBy(r.get("owner_id")), r, false));
        on("/MTask/assignment_count1.php", r -> counts(givenBy(r.get("owner_id")), r, true));

        on("/MTask2/All_User_Report.php", r -> report(users));
        on("/MTask2/Single_User_Report.php", r -> {
            User user = user(r.get("reference"));
            return report(user == null ? Collections.<User>emptyList() : Collections.singletonList(user));
        });
    }

    Function<Request, Map<String, Object>> route(String path) {
        return routes.get(path);
    }

    synchronized void setActive(String email, boolean active) {
        userByEmail(email).active = active ? "1" : "0";
    }

    synchronized List<Map<String, String>> pushes(String token) {
        List<Map<String, String>> list = pushes.get(token);
        return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<>(list);
    }

    /** A stored upload by its served name, or null. */
    File upload(String name) {
        if (name.isEmpty() || name.startsWith(".") || name.contains("/") || name.contains("\\")) {
            return null;
        }
        File file = new File(uploadDir, name);
        return file.isFile() ? file : null;
    }

    private void on(String path, Function<Request, Map<String, Object>> handler) {
        routes.put(path, handler);
    }

    /** A route about the task named by task_id; an unknown id is an error. */
    private void onTask(String path, BiFunction<Request, Task, Map<String, Object>> handler) {
        on(path, r -> {
            Task task = task(r.get("task_id"));
            return task == null ? error("Unknown task_id") : handler.apply(r, task);
        });
    }

    // ---- accounts, devices, pushes -------------------------------------------------------------

    private Map<String, Object> register(Request r) {
        String name = r.get("name"), email = r.get("email"), password = r.raw("password");
        if (name.isEmpty() || email.isEmpty() || password.isEmpty()) {
            return error("Name, email and password are required");
        }
        if (userByEmail(email) != null) {
            return error("User already existed with " + email);
        }
        User user = new User(String.valueOf(users.size() + 1), name, email, password,
                LocalDateTime.now().format(CREATED));
        users.add(user);
        addPerson(name, email);
        return Json.obj("status", "success", "uid", user.uid,
                "user", Json.obj("name", user.name, "email", user.email, "created_at", user.createdAt));
    }

    private Map<String, Object> login(Request r) {
        User user = userByEmail(r.get("email"));
        if (user == null || !user.password.equals(r.raw("password"))) {
            return Json.obj("error", "true", "error_msg", "Login credentials are wrong. Please try again!");
        }
        return Json.obj("error", "false", "uid", user.uid,
                "user", Json.obj("name", user.name, "email", user.email, "token", user.active));
    }

    private Map<String, Object> registerDevice(Request r) {
        if (!saveToken(r.get("token"), r.get("email"))) {
            return Json.obj("error", "true", "message", "Email and token are required");
        }
        return Json.obj("error", "false", "message", "Device registered successfully");
    }

    private Map<String, Object> updateToken(Request r) {
        return saveToken(r.get("device_id"), r.get("email")) ? ok() : error("Email and device_id are required");
    }

    /** A device belongs to one e-mail at a time; an e-mail may have several devices. */
    private boolean saveToken(String token, String email) {
        if (token.isEmpty() || email.isEmpty()) {
            return false;
        }
        tokenOwners.put(token, email);
        return true;
    }

    /**
     * The app treats each "token" as the person's e-mail (TaskDetailsActivity compares them with
     * e-mails, appends the owner's e-mail to them and sends them as assignee_id); sendSinglePush.php
     * turns e-mails into the device tokens stored for them.
     */
    private Map<String, Object> tokenList(Request r) {
        String email = r.get("email");
        List<Object> result = new ArrayList<>();
        if (!email.isEmpty() && (person(email) != null || tokenOwners.containsValue(email))) {
            result.add(Json.obj("token", email));
        }
        return list(result);
    }

    /** "email" carries comma-joined recipients: device tokens, or e-mails standing for all their devices. */
    private Map<String, Object> sendSinglePush(Request r) {
        Set<String> targets = new LinkedHashSet<>();
        for (String entry : split(r.get("email"))) {
            if (tokenOwners.containsKey(entry)) {
                targets.add(entry);
            }
            for (Map.Entry<String, String> device : tokenOwners.entrySet()) {
                if (device.getValue().equals(entry)) {
                    targets.add(device.getKey());
                }
            }
        }
        for (String token : targets) {
            Map<String, String> push = new LinkedHashMap<>();
            push.put("title", r.raw("title"));
            push.put("message", r.raw("message"));
            push.put("image", r.raw("image"));
            List<Map<String, String>> list = pushes.get(token);
            if (list == null) {
                pushes.put(token, list = new ArrayList<>());
            }
            list.add(push);
        }
        return Json.obj("status", "success", "sent", String.valueOf(targets.size()));
    }

    // ---- people and projects -------------------------------------------------------------------

    private Map<String, Object> assigneeList(Request r) {
        List<Object> result = new ArrayList<>();
        for (Person p : people) {
            result.add(Json.obj("assignee_id", p.id, "assignee_name", p.name, "assignee_emailId", p.email));
        }
        return list(result);
    }

    private Map<String, Object> newAssignee(Request r) {
        if (r.get("email").isEmpty()) {
            return error("Email is required");
        }
        addPerson(r.get("name"), r.get("email"));
        return ok();
    }

    private void addPerson(String name, String email) {
        if (person(email) == null) {
            people.add(new Person(String.valueOf(people.size() + 1), name, email));
        }
    }

    private Map<String, Object> projectList(Request r) {
        List<Object> result = new ArrayList<>();
        for (Project p : projects) {
            if (p.personUid.isEmpty() || p.personUid.equals(r.get("person"))) {
                result.add(Json.obj("id", p.id, "project_name", p.name));
            }
        }
        return list(result);
    }

    private Map<String, Object> newProject(Request r) {
        if (r.get("name").isEmpty()) {
            return error("Project name is required");
        }
        String id = String.valueOf(Integer.parseInt(MY_PROJECTS_ID) + projects.size());
        projects.add(new Project(id, r.get("name"), r.get("person")));
        return ok();
    }

    // ---- creating and updating tasks -----------------------------------------------------------

    private Map<String, Object> newTask(Request r) {
        User owner = user(r.get("owner_id"));
        LocalDate from = parse(DAY_IN, r.get("from_date")), to = parse(DAY_IN, r.get("to_date"));
        List<String> assignees = split(r.get("assignee_id"));
        if (owner == null || r.get("task_name").isEmpty() || from == null || to == null || assignees.isEmpty()) {
            return error("task_name, from_date and to_date (dd-MM-yyyy), a known owner_id and assignee_id are required");
        }
        Task task = new Task(tasks.size() + 1, r.get("task_name"), owner.uid, r.get("project_id"), now());
        task.from = from;
        task.to = to;
        task.type = code(r.get("type_id"), TYPE, 2);
        task.priority = code(r.get("priority_id"), PRIORITY, 3);
        task.status = code(r.get("status_id"), STATUS, OPEN);
        appendNew(task.assignees, assignees);
        tasks.add(task);
        addComment(task, owner.uid, r.raw("task_comments"));
        return ok();
    }

    /** No task id is sent: the CC goes to the owner's newest task. */
    private Map<String, Object> ccNewTask(Request r) {
        Task task = newestTask(r.get("owner_id"));
        if (task == null) {
            return error("No task of owner_id " + r.get("owner_id"));
        }
        appendNew(task.cc, split(r.get("cc_assignee_id")));
        return ok();
    }

    private Map<String, Object> taskIds(Request r) {
        List<Object> result = new ArrayList<>();
        for (Task t : tasks) {
            if (t.ownerUid.equals(r.get("owner_id"))) {
                result.add(Json.obj("task_id", String.valueOf(t.id)));
            }
        }
        return list(result);
    }

    /** No task id is sent: the file goes to the owner's (part "email" = uid) newest task. */
    private Map<String, Object> newTaskAttachment(Request r) {
        return attach(r, newestTask(r.get("email")));
    }

    private Map<String, Object> attachmentUpdate(Request r) {
        return attach(r, task(r.get("task_id")));
    }

    /** Stores part "image" and sets it on the uploader's (part "email" = uid) newest comment of the task. */
    private Map<String, Object> attach(Request r, Task task) {
        Request.Upload upload = r.files.get("image");
        if (task == null || upload == null) {
            return error("A file part \"image\" and a known task are required");
        }
        String uid = r.get("email");
        Comment target = null;
        for (Comment c : comments) {
            if (c.taskId == task.id && c.uid.equals(uid)) {
                target = c;
            }
        }
        if (target == null) {
            target = addComment(task, uid, "");
        }
        target.attachment = "http://" + r.host + "/MTask/uploads/" + store(upload);
        return ok();
    }

    private String store(Request.Upload upload) {
        String base = upload.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        if (base.isEmpty() || base.startsWith(".")) {
            base = "upload" + base;
        }
        String name = base;
        for (int n = 1; new File(uploadDir, name).exists(); n++) {
            name = n + "_" + base;
        }
        try {
            Files.write(new File(uploadDir, name).toPath(), upload.data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return name;
    }

    /** task_owner_id is the updating user; task_update1.php also moves the target date. */
    private Map<String, Object> taskUpdate(Request r, Task task, boolean withTargetDate) {
        User user = user(r.get("task_owner_id"));
        if (user == null) {
            return error("Unknown task_owner_id");
        }
        if (withTargetDate) {
            LocalDate target = parse(DAY_IN, r.get("target_date"));
            if (target == null) {
                return error("target_date must be dd-MM-yyyy");
            }
            task.to = target;
        }
        task.type = code(r.get("task_type_id"), TYPE, task.type);
        task.priority = code(r.get("task_priority_id"), PRIORITY, task.priority);
        task.status = code(r.get("task_status_id"), STATUS, task.status);
        appendNew(task.assignees, split(r.get("assignee_id")));
        addComment(task, user.uid, r.raw("task_comments"));
        return ok();
    }

    private Map<String, Object> ccTaskUpdate(Request r, Task task) {
        appendNew(task.cc, split(r.get("cc_id")));
        task.updatedAt = now();
        return ok();
    }

    private Comment addComment(Task task, String uid, String text) {
        Comment comment = new Comment(comments.size() + 1, task.id, uid, text, now());
        comments.add(comment);
        task.updatedAt = comment.date;
        return comment;
    }

    // ---- read and notification flags -----------------------------------------------------------

    /** assignee_id: comma-joined e-mails (or device tokens); "Sample" means nobody. */
    private Map<String, Object> setNotifications(Request r, Task task) {
        for (String entry : split(r.get("assignee_id"))) {
            String email = tokenOwners.containsKey(entry) ? tokenOwners.get(entry) : entry;
            notified.add(key(task, email));
        }
        return ok();
    }

    /** An assignee opened the task from a My-task list. */
    private Map<String, Object> markRead(Request r, Task task) {
        read.add(key(task, r.get("assignee_id")));
        notified.remove(key(task, r.get("assignee_id")));
        return ok();
    }

    /** The owner opened the task from an Assignment list. */
    private Map<String, Object> clearOwnerNotification(Request r, Task task) {
        notified.remove(key(task, ownerEmail(task)));
        return ok();
    }

    private Map<String, Object> readStatus(Request r, Task task) {
        List<Object> result = new ArrayList<>();
        for (String email : others(task)) {
            result.add(Json.obj("email", email, "t_status", flag(read, task, email)));
        }
        return list(result);
    }

    // ---- one task ------------------------------------------------------------------------------

    private Map<String, Object> taskDetails(Request r, Task t) {
        return list(Collections.<Object>singletonList(Json.obj(
                "task_id", String.valueOf(t.id), "task_name", t.name, "project_name", projectName(t),
                "from_date", t.from.format(DAY), "to_date", t.to.format(DAY), "task_from_date", t.from.format(DAY),
                "task_owner_name", ownerEmail(t), "assignee_id", String.join(",", t.assignees),
                "cc_assignee", t.cc.isEmpty() ? "None" : String.join(",", t.cc),
                "task_type", TYPE[t.type], "task_priority", PRIORITY[t.priority], "task_status", STATUS[t.status],
                "task_creation_date", t.createdAt, "task_updation_date", t.updatedAt)));
    }

    /** Oldest first; attach_file is " " or an absolute URL on this server. */
    private Map<String, Object> commentsDetails(Request r, Task task) {
        List<Object> result = new ArrayList<>();
        for (Comment c : comments) {
            if (c.taskId == task.id) {
                User author = user(c.uid);
                result.add(Json.obj("comments_id", String.valueOf(c.id), "comments", c.text,
                        "comments_date", c.date, "user_name", author == null ? "" : author.name,
                        "attach_file", c.attachment, "user_id", c.uid, "date", c.date.substring(0, 10)));
            }
        }
        return list(result);
    }

    // ---- lists ---------------------------------------------------------------------------------

    /** Tasks assigned to assignee_id (an e-mail), one row per task, grouped by owner name. */
    private void myList(String path, Function<Request, Predicate<Task>> filter) {
        on(path, r -> {
            String email = r.get("assignee_id");
            Predicate<Task> wanted = filter.apply(r);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Task t : assignedTo(email)) {
                if (wanted.test(t)) {
                    rows.add(myRow(t, email));
                }
            }
            return grouped(rows, "task_owner_name", "task_owner_count");
        });
    }

    /** Tasks owner_id gave to others, one row per task, grouped by those others. */
    private void givenList(String path, Function<Request, Predicate<Task>> filter) {
        on(path, r -> {
            Predicate<Task> wanted = filter.apply(r);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Task t : givenBy(r.get("owner_id"))) {
                if (wanted.test(t)) {
                    rows.add(givenRow(t));
                }
            }
            return grouped(rows, "task_assignee_id", "task_assignee_count");
        });
    }

    /** The active tasks assigned to the user owner_id, in order; type "2" reverses it. */
    private void sortedList(String path, Comparator<Task> order) {
        on(path, r -> {
            User user = user(r.get("owner_id"));
            String email = user == null ? "" : user.email;
            List<Task> found = new ArrayList<>();
            for (Task t : assignedTo(email)) {
                if (active(t)) {
                    found.add(t);
                }
            }
            Comparator<Task> byOrder = order.thenComparingInt(t -> t.id);
            found.sort("2".equals(r.get("type")) ? byOrder.reversed() : byOrder);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Task t : found) {
                rows.add(myRow(t, email));
            }
            return list(counted(rows, "task_owner_name", "task_owner_count"));
        });
    }

    private Map<String, Object> myRow(Task t, String email) {
        User owner = user(t.ownerUid);
        Map<String, Object> row = commonRow(t, "from_date", "to_date");
        row.put("notification", flag(notified, t, email));
        row.put("read", flag(read, t, email));
        row.put("task_owner_id", t.ownerUid);
        row.put("task_owner_name", owner == null ? "" : owner.name);
        return row;
    }

    /** notification is the owner's flag; read is "1" once every other assignee opened the task. */
    private Map<String, Object> givenRow(Task t) {
        boolean allRead = true;
        for (String email : others(t)) {
            allRead &= read.contains(key(t, email));
        }
        Map<String, Object> row = commonRow(t, "task_from_date", "task_to_date");
        row.put("notification", flag(notified, t, ownerEmail(t)));
        row.put("read", allRead ? "1" : "0");
        row.put("task_assignee_id", String.join(",", others(t)));
        return row;
    }

    private Map<String, Object> commonRow(Task t, String fromKey, String toKey) {
        return Json.obj("task_id", String.valueOf(t.id), "task_name", t.name,
                fromKey, t.from.format(DAY), toKey, t.to.format(DAY), "project_name", projectName(t),
                "task_type", TYPE[t.type], "task_priority", PRIORITY[t.priority], "task_status", STATUS[t.status]);
    }

    /** Rows sorted (stably) by the group key, each with its group's size: the app draws one header per group. */
    private static Map<String, Object> grouped(List<Map<String, Object>> rows, String key, String countKey) {
        rows.sort(Comparator.comparing((Map<String, Object> row) -> (String) row.get(key)));
        return list(counted(rows, key, countKey));
    }

    private static List<Object> counted(List<Map<String, Object>> rows, String key, String countKey) {
        Map<Object, Integer> sizes = new HashMap<>();
        for (Map<String, Object> row : rows) {
            Integer size = sizes.get(row.get(key));
            sizes.put(row.get(key), size == null ? 1 : size + 1);
        }
        for (Map<String, Object> row : rows) {
            row.put(countKey, String.valueOf(sizes.get(row.get(key))));
        }
        return new ArrayList<Object>(rows);
    }

    /** key_word is an SQL LIKE pattern ("%text%"), matched case-insensitively on task and project name. */
    private Predicate<Task> matching(String likePattern) {
        StringBuilder regex = new StringBuilder();
        for (char c : likePattern.toCharArray()) {
            regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
        }
        Pattern pattern = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
        return t -> pattern.matcher(t.name).matches() || pattern.matcher(projectName(t)).matches();
    }

    // ---- counts and reports --------------------------------------------------------------------

    /** Dashboard counts; the ranged ones keep tasks whose from..to span meets f_d..t_d (yyyy-MM-dd). */
    private Map<String, Object> counts(List<Task> scope, Request r, boolean ranged) {
        LocalDate from = parse(ISO_IN, r.get("f_d")), to = parse(ISO_IN, r.get("t_d"));
        if (ranged && (from == null || to == null)) {
            return error("f_d and t_d must be yyyy-MM-dd");
        }
        int[] byStatus = new int[STATUS.length];
        int et = 0, te = 0, overdue = 0;
        for (Task t : scope) {
            if (ranged && (t.from.isAfter(to) || t.to.isBefore(from))) {
                continue;
            }
            byStatus[t.status]++;
            if (active(t)) {
                if (t.type == 1) {
                    et++;
                } else {
                    te++;
                }
            }
            if (overdue(t)) {
                overdue++;
            }
        }
        return list(Collections.<Object>singletonList(Json.obj("ET", String.valueOf(et), "TE", String.valueOf(te),
                "Open_Task", String.valueOf(byStatus[OPEN]), "Inprogress_Task", String.valueOf(byStatus[IN_PROGRESS]),
                "Closed_Task", String.valueOf(byStatus[CLOSED]), "Cancelled_Task", String.valueOf(byStatus[CANCELLED]),
                "Onhold_Task", String.valueOf(byStatus[5]), "Overdue_Task", String.valueOf(overdue))));
    }

    /**
     * Per user: Own = tasks they own and are assigned to; Assigned_By_Others = assigned to them by
     * someone else; AssignedTo = owned and assigned to someone else. Total counts every status,
     * Open the pending ones (not Closed or Cancelled), Closed the Closed ones, Overdue as above.
     */
    private Map<String, Object> report(List<User> who) {
        String[] groups = {"Own", "Assigned_By_Others", "AssignedTo"};
        String[] measures = {"Total", "Open", "Closed", "Overdue"};
        List<Object> result = new ArrayList<>();
        for (User u : who) {
            int[][] tally = new int[groups.length][measures.length];
            for (Task t : tasks) {
                boolean owns = t.ownerUid.equals(u.uid), assigned = t.assignees.contains(u.email);
                boolean[] in = {owns && assigned, !owns && assigned, owns && !others(t).isEmpty()};
                for (int g = 0; g < groups.length; g++) {
                    if (in[g]) {
                        tally[g][0]++;
                        tally[g][1] += pending(t) ? 1 : 0;
                        tally[g][2] += t.status == CLOSED ? 1 : 0;
                        tally[g][3] += overdue(t) ? 1 : 0;
                    }
                }
            }
            Map<String, Object> row = Json.obj("name", u.name);
            for (int g = 0; g < groups.length; g++) {
                for (int m = 0; m < measures.length; m++) {
                    row.put(measures[m] + "_" + groups[g] + "_Tasks", String.valueOf(tally[g][m]));
                }
            }
            result.add(row);
        }
        return list(result);
    }

    // ---- task predicates -----------------------------------------------------------------------

    private boolean active(Task t) {
        return t.status == OPEN || t.status == IN_PROGRESS;
    }

    private boolean pending(Task t) {
        return t.status != CLOSED && t.status != CANCELLED;
    }

    private boolean overdue(Task t) {
        return pending(t) && t.to.isBefore(LocalDate.now());
    }

    private boolean dueToday(Task t) {
        return pending(t) && t.to.equals(LocalDate.now());
    }

    private boolean dueInWeek(Task t) {
        LocalDate today = LocalDate.now();
        return pending(t) && !t.to.isBefore(today) && !t.to.isAfter(today.plusDays(6));
    }

    // ---- look-ups ------------------------------------------------------------------------------

    private List<Task> assignedTo(String email) {
        List<Task> found = new ArrayList<>();
        for (Task t : tasks) {
            if (t.assignees.contains(email)) {
                found.add(t);
            }
        }
        return found;
    }

    private List<Task> givenBy(String uid) {
        List<Task> found = new ArrayList<>();
        for (Task t : tasks) {
            if (t.ownerUid.equals(uid) && !others(t).isEmpty()) {
                found.add(t);
            }
        }
        return found;
    }

    private Task newestTask(String ownerUid) {
        Task newest = null;
        for (Task t : tasks) {
            if (t.ownerUid.equals(ownerUid)) {
                newest = t;
            }
        }
        return newest;
    }

    private Task task(String id) {
        int n = number(id);
        return n >= 1 && n <= tasks.size() ? tasks.get(n - 1) : null;
    }

    private User user(String uid) {
        int n = number(uid);
        return n >= 1 && n <= users.size() ? users.get(n - 1) : null;
    }

    private User userByEmail(String email) {
        for (User u : users) {
            if (u.email.equals(email)) {
                return u;
            }
        }
        return null;
    }

    private Person person(String email) {
        for (Person p : people) {
            if (p.email.equals(email)) {
                return p;
            }
        }
        return null;
    }

    private String ownerEmail(Task t) {
        User owner = user(t.ownerUid);
        return owner == null ? "" : owner.email;
    }

    /** The task's assignees other than its owner. */
    private List<String> others(Task t) {
        List<String> others = new ArrayList<>(t.assignees);
        others.remove(ownerEmail(t));
        return others;
    }

    private String projectName(Task t) {
        for (Project p : projects) {
            if (p.id.equals(t.projectId)) {
                return p.name;
            }
        }
        return "";
    }

    // ---- small helpers -------------------------------------------------------------------------

    private static Map<String, Object> ok() {
        return Json.obj("status", "success");
    }

    private static Map<String, Object> error(String message) {
        return Json.obj("status", "Error", "error_msg", message);
    }

    private static Map<String, Object> list(List<Object> result) {
        return Json.obj("status", "success", "result", result);
    }

    private static String key(Task t, String email) {
        return t.id + " " + email;
    }

    private static String flag(Set<String> flags, Task t, String email) {
        return flags.contains(key(t, email)) ? "1" : "0";
    }

    /** Comma-separated entries, trimmed, without blanks and the app's "nobody" words None and Sample. */
    private static List<String> split(String joined) {
        List<String> entries = new ArrayList<>();
        for (String entry : joined.split(",")) {
            entry = entry.trim();
            if (!entry.isEmpty() && !entry.equals("None") && !entry.equals("Sample")) {
                entries.add(entry);
            }
        }
        return entries;
    }

    private static void appendNew(List<String> to, List<String> entries) {
        for (String entry : entries) {
            if (!to.contains(entry)) {
                to.add(entry);
            }
        }
    }

    /** The id the app sent if it names one of names (1-based), else fallback. */
    private static int code(String id, String[] names, int fallback) {
        int n = number(id);
        return n >= 1 && n < names.length ? n : fallback;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static LocalDate parse(DateTimeFormatter format, String s) {
        try {
            return LocalDate.parse(s, format);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static String now() {
        return LocalDateTime.now().format(STAMP);
    }
}
