/*
 * Declares a service interface that currently defines no methods.
 */
package com.calnotor.adapter.service;

public interface MyUserService {

}
