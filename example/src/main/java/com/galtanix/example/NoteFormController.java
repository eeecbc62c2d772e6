/*
 * Runs the note add/edit form on GenericFormController and stores notes through the injected
 * BasicDao. Edit mode starts the form from the stored note named by the id parameter, and any
 * other mode starts from a new Note. On submit the note is created or updated, then the browser is
 * redirected to the matching success view.
 */
package com.galtanix.example;

import com.galtanix.framework.dao.BasicDao;
import com.galtanix.framework.web.action.GenericFormController;

import java.util.Collections;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;

/** 添加、编辑便签 */
public class NoteFormController extends GenericFormController {
    private BasicDao<Note> basicDao;

    public void setBasicDao(BasicDao<Note> pBasicDao) {
        basicDao = pBasicDao;
    }

    protected Object formBackingObject(HttpServletRequest request) throws Exception {
        if (isEditMode(request)) {
            // Integer.valueOf throws NumberFormatException when id is missing or not a number, so
            // edit requests must carry a numeric id.
            return basicDao.get(Note.class, Integer.valueOf(request.getParameter("id")));
        }
        return new Note();
    }

    protected Map referenceData(HttpServletRequest request) {
        // Any mode other than edit, including a missing or misspelled _action, is labelled add,
        // which matches the fresh Note built above.
        return Collections.singletonMap("action", isEditMode(request) ? "edit" : "add");
    }

    protected ModelAndView doAddSubmit(HttpServletRequest request, HttpServletResponse response, Object command, BindException errors) {
        basicDao.create((Note) command);
        return toRedirectView(getAddSuccessView());
    }

    protected ModelAndView doEditSubmit(HttpServletRequest request, HttpServletResponse response, Object command, BindException errors) {
        basicDao.update((Note) command);
        return toRedirectView(getEditSuccessView());
    }
}
