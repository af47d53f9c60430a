/*
 * Plain holder of ids, title, start and end strings, picture and type name.
 */
package com.normevik.model;

public class MySeckillItem 
{
public int id;
public int recommend;
public int typeId;
public String title;
public String start;
public String end;
public String pic;
public String typeName;
}
