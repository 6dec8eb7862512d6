package com.brilalix.com.db.model;

public class FundData {
}
