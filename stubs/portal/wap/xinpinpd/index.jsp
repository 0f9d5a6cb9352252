<html><body><h1>新品</h1><p>本周新游戏。</p><a href="/wap/zixun/index.jsp">资讯</a></body></html>
