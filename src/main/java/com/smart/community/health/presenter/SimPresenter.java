/*
 * Has no members of its own, so every behavior comes from BaseFamilyPresenter.
 */
package com.smart.community.health.presenter;

public class SimPresenter extends BaseFamilyPresenter {

	
}
