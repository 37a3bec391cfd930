package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * Answer to deleting a member.
 */
public class DeleteMemberResult extends InnerBaseResult {
}
