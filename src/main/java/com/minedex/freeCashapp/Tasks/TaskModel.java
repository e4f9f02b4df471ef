/*
 * Carries one task's link, title, description, coin amount, id and type as plain strings. It is
 * filled either all at once through the six-argument constructor or field by field through the
 * setters after the empty constructor.
 */
package com.minedex.freeCashapp.Tasks;

public class TaskModel {
    private String TaskLink;
    private String TaskTitle;
    private String TaskDesc;
    /**
     * The coin amount is stored as text, so a caller must parse it before doing any arithmetic
     * with it.
     */
    private String TaskCoins;
    private String TaskId;
    private String TaskType;

    public TaskModel() {
    }

    /**
     * All six parameters are strings, so arguments given out of the order link, title,
     * description, coins, id, type still compile but land in the wrong fields.
     */
    public TaskModel(String taskLink, String taskTitle, String taskDesc, String taskCoins, String TaskId, String taskType) {
        TaskLink = taskLink;
        TaskTitle = taskTitle;
        TaskDesc = taskDesc;
        TaskCoins = taskCoins;
        this.TaskId = TaskId;
        TaskType = taskType;
    }

    public String getTaskLink() {
        return TaskLink;
    }

    public void setTaskLink(String taskLink) {
        TaskLink = taskLink;
    }

    public String getTaskTitle() {
        return TaskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        TaskTitle = taskTitle;
    }

    public String getTaskDesc() {
        return TaskDesc;
    }

    public void setTaskDesc(String taskDesc) {
        TaskDesc = taskDesc;
    }

    public String getTaskCoins() {
        return TaskCoins;
    }

    public void setTaskCoins(String taskCoins) {
        TaskCoins = taskCoins;
    }

    public String getTaskId() {
        return TaskId;
    }

    public void setTaskId(String TaskId) {
        this.TaskId = TaskId;
    }

    public String getTaskType() {
        return TaskType;
    }

    public void setTaskType(String taskType) {
        TaskType = taskType;
    }
}
