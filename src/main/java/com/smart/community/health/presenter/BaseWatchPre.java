/*
 * Adds nothing to BaseFamilyPresenter; its family list, add and delete calls apply unchanged.
 */
package com.smart.community.health.presenter;

public class BaseWatchPre extends BaseFamilyPresenter {

}
