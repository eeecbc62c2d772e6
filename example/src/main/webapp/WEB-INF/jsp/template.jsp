<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Notes</title></head>
<body>
<jsp:include page="/WEB-INF/jsp/${ContentPage}.jsp"/>
</body>
</html>
