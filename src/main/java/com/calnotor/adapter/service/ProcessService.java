/*
 * Contract that turns one input string into one output string.
 */
package com.calnotor.adapter.service;

public interface ProcessService {
    String process(String in);
}
