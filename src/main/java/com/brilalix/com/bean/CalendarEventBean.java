package com.brilalix.com.bean;

public class CalendarEventBean {
}
