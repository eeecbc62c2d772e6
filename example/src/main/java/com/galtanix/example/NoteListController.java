/*
 * Lists every note ordered by id and renders the noteList page inside the shared template view.
 */
package com.galtanix.example;

import com.galtanix.framework.dao.BasicDao;
import com.galtanix.framework.web.action.AbstractController;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

/** 便签列表 */
public class NoteListController extends AbstractController {
    private BasicDao<Note> basicDao;

    public void setBasicDao(BasicDao<Note> pBasicDao) {
        basicDao = pBasicDao;
    }

    public ModelAndView handleRequest(HttpServletRequest request, HttpServletResponse response) {
        // Offset 0 with page size -1 returns every row from the first, and the stored Page also
        // carries the total count.
        request.setAttribute("notes", basicDao.findPage("from Note o", " order by o.id", 0, -1));
        return toTemplateView(request, "noteList");
    }
}
