<html><body><h1>资讯</h1><p>本周手游资讯。</p><a href="/wap/xinpinpd/index.jsp">新品</a></body></html>
