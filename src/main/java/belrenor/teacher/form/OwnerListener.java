package belrenor.teacher.form;

import java.util.List;

/**
 * Receives the messages and owner list that the owner policy dialog's buttons pass out.
 */
public interface OwnerListener {
    /**
     * 信息显示
     * @param msg
     */
    void showInfo(String msg);
    /**
     * 应用名单
     * @param student 学生
     */
    void showStudents(List<WebsiteOwner> student);
    /**
     * 普通消息显示
     * @param msg
     */
    void showMessage(String msg);
}
