/*
 * Holds one notification's title, message and date as strings; the empty constructor and the
 * getter and setter pairs suit Firebase's mapping, under the keys title, message and date.
 */
package com.minedex.freeCashapp.Notification;

public class NotificationModel {
    private String Title;
    private String Message;
    private String Date;

    public NotificationModel() {
    }

    public NotificationModel(String title, String message, String date) {
        Title = title;
        Message = message;
        Date = date;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }
}
