/*
 * Mutable paging state that fetchNews reads, and whose type field it fills when empty: channel
 * type, the two paging keys, and separate page numbers and indexes for refresh and for load-more,
 * starting at page 1 and page 2.
 */
package news.query.model;

/**
 * 资讯请求的辅助参数
 */
public class NewsQuery {
    public String type;
    public String startKey;
    public String newKey;
    public int refreshPageNum = 1;
    public int loadMorePageNum = 2;
    public int refreshIndex = 0;
    public int loadMoreIndex = 0;
}
