<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<p>${notes.count} notes</p>
<ul>
<c:forEach var="note" items="${notes.list}">
    <li><c:out value="${note.text}"/> <a href="note.do?_action=edit&amp;id=${note.id}">edit</a></li>
</c:forEach>
</ul>
<a href="note.do?_action=add">add</a>
