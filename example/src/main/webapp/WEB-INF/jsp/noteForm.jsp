<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<form method="post" action="note.do">
    <input type="hidden" name="_action" value="${action}"/>
    <input type="hidden" name="id" value="${command.id}"/>
    <input type="text" name="text" value="<c:out value="${command.text}"/>"/>
    <input type="submit" value="save"/>
</form>
