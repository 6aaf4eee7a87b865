package com.lanvario.boxingmanager.shop;

/**
 * Injected when user account has been updated.
 * 
 */
public class UserAccountUpdatedEvent {

}
