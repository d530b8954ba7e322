package com.renvetec.rnd_u22.mtaskapp.api;

public class EndPoints {

    public static final String Host_IpAddress = "http://203.0.113.10:82/";

    public static final String URL_NOTIFICATION_LIST_UPDATE = "http://203.0.113.10:82/MTask2/update_task_details_notification.php";
    public static final String URL_NOTIFICATION_MY_TASK_LIST_UPDATE = "http://203.0.113.10:82/MTask2/update_my_task_details_notification.php";
    public static final String URL_TASK_LIST_UPDATE = "http://203.0.113.10:82/MTask2/updatelist.php";
    public static final String URL_MY_TASK_LIST_UPDATE = "http://203.0.113.10:82/MTask2/update_mytasklist.php";
    public static final String URL_REGISTER_DEVICE = "http://203.0.113.10:82/MTask/RegisterDevice.php";
    public static final String URL_SEND_SINGLE_PUSH = "http://203.0.113.10:82/MTask/sendSinglePush.php";
    public static final String URL_TOKEN_DEVICE = "http://203.0.113.10:82/MTask/Tokenlist.php";


}
