/*
 * Builds the app's server URLs and mail settings once, when the class loads, from JVM system
 * properties, falling back to built-in defaults. Each URL is the host string joined directly to a
 * fixed path, so a custom host must end with a slash.
 */
package com.renvetec.rnd_u22.mtaskapp.api;

public class EndPoints {

    public static final String Host_IpAddress = System.getProperty("mtask.host", "http://203.0.113.10:82/");
    public static final String Mail_Host = System.getProperty("mtask.mail.host", "mail.company.example");
    /**
     * No default is given, so this is null when the property is unset.
     */
    public static final String Mail_Password = System.getProperty("mtask.mail.password");

    public static final String URL_NOTIFICATION_LIST_UPDATE = Host_IpAddress + "MTask2/update_task_details_notification.php";
    public static final String URL_NOTIFICATION_MY_TASK_LIST_UPDATE = Host_IpAddress + "MTask2/update_my_task_details_notification.php";
    public static final String URL_TASK_LIST_UPDATE = Host_IpAddress + "MTask2/updatelist.php";
    public static final String URL_MY_TASK_LIST_UPDATE = Host_IpAddress + "MTask2/update_mytasklist.php";
    /**
     * These device and push endpoints sit under MTask/, unlike the MTask2/ update endpoints above.
     */
    public static final String URL_REGISTER_DEVICE = Host_IpAddress + "MTask/RegisterDevice.php";
    public static final String URL_SEND_SINGLE_PUSH = Host_IpAddress + "MTask/sendSinglePush.php";
    public static final String URL_TOKEN_DEVICE = Host_IpAddress + "MTask/Tokenlist.php";


}
