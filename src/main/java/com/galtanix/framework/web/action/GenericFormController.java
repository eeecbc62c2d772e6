/*
 * Form controller base that routes each submit by the _action request parameter. onSubmit is
 * final: it first calls the doOnSubmit hook. Only if that returns null does it call doEditSubmit
 * when the mode is edit, or doAddSubmit for every other mode, including none. Subclasses implement
 * both submit methods and formBackingObject, and can query the mode with the isEditMode, isAddMode
 * and isNoneMode helpers.
 */
package com.galtanix.framework.web.action;

import com.galtanix.framework.web.MvcConstant;
import com.galtanix.framework.web.MvcUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;

public abstract class GenericFormController extends AbstractFormController {

    /**
     * View names for the add and edit forms and their success pages, set by setter and exposed by
     * getter; this class does not choose among them itself.
     */
    private String addFormView;
    private String editFormView;

    private String addSuccessView;
    private String editSuccessView;

    public String getAddFormView() {
        return addFormView;
    }

    public void setAddFormView(String pAddFormView) {
        addFormView = pAddFormView;
    }


    public String getEditFormView() {
        return editFormView;
    }

    public void setEditFormView(String pEditFormView) {
        editFormView = pEditFormView;
    }


    public String getAddSuccessView() {
        return addSuccessView;
    }

    public void setAddSuccessView(String pAddSuccessView) {
        addSuccessView = pAddSuccessView;
    }


    public String getEditSuccessView() {
        return editSuccessView;
    }

    public void setEditSuccessView(String pEditSuccessView) {
        editSuccessView = pEditSuccessView;
    }


    /**
     * Overridable mode lookup; the is*Mode helpers go through it, but onSubmit calls MvcUtils
     * directly, so an override changes the helpers and not submit routing.
     */
    protected Integer getActionMode(HttpServletRequest request) {
        return MvcUtils.getActionMode(request);
    }

    protected boolean isEditMode(HttpServletRequest request) {
        Integer mode = this.getActionMode(request);
        // Compares int values, so the result does not depend on which Integer instance is
        // returned.
        if (mode.intValue() == MvcConstant.ACTION_MODE_EDIT.intValue()) {
            return true;
        }
        return false;
    }

    protected boolean isAddMode(HttpServletRequest request) {
        Integer mode = this.getActionMode(request);
        if (mode.intValue() == MvcConstant.ACTION_MODE_ADD.intValue()) {
            return true;
        }
        return false;
    }

    protected boolean isNoneMode(HttpServletRequest request) {
        Integer mode = this.getActionMode(request);
        if (mode.intValue() == MvcConstant.ACTION_MODE_NONE.intValue()) {
            return true;
        }
        return false;
    }

    //如果不为null表示此操作需要直接返回，处理很特殊，不是单纯的添加，编辑，
    //Controller需要特殊处理
    protected ModelAndView doOnSubmit(HttpServletRequest request, HttpServletResponse response, Object command, BindException errors) throws Exception {
        // The default null means every submit falls through to the add or edit path.
        return null;
    }

    public final ModelAndView onSubmit(HttpServletRequest request, HttpServletResponse response, Object command, BindException errors) throws Exception {
        ModelAndView ret = this.doOnSubmit(request, response, command, errors);
        if (ret != null) {
            return ret;
        }
        if (MvcUtils.getActionMode(request).intValue() == MvcConstant.ACTION_MODE_EDIT.intValue()) {
            return doEditSubmit(request, response, command, errors);
        } else
        {
            // A request whose _action is missing or unrecognised is treated as an add.
            return doAddSubmit(request, response, command, errors);
        }
    }

    protected abstract ModelAndView doAddSubmit(HttpServletRequest request, HttpServletResponse response, Object command, BindException errors) throws Exception;

    protected abstract ModelAndView doEditSubmit(HttpServletRequest request, HttpServletResponse response, Object command, BindException errors) throws Exception;

    /**
     * Redeclared abstract so every subclass must build the command object the form binds to.
     */
    protected abstract Object formBackingObject(HttpServletRequest request) throws Exception;

}
