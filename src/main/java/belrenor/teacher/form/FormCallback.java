package belrenor.teacher.form;

import belrenor.liba.BaseController;

/**
 * Host of a group page: told when the page shown by one of its pages changes, so the other pages
 * and the tab strip follow.
 */
public interface FormCallback {
    /**
     * index is the page to show; form is the page that changed, so it is skipped.
     */
    void selectTabExcept(int index, BaseController form);
}
