package com.telletro.boc.authapp.model;

/**
 * Platform a registration comes from.
 */
public enum Platform {
    AOS
}
