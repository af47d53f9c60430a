/*
 * Plain holder for one news article's text fields and picture URLs, filled by the JSON parsers.
 */
package com.normevik.vcz.news;

import java.util.ArrayList;

public class GetNewsItem
{
    public String id;
    public String title;
    public String type;
    public String content;
    public String ctime;
    public String pic;
    public String subTitle;
    
    public ArrayList<String> picArray = new ArrayList<String>();
}
