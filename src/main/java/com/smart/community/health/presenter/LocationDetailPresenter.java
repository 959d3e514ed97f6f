/*
 * Has no members of its own, so every behavior comes from BasePresenter.
 */
package com.smart.community.health.presenter;

public class LocationDetailPresenter extends BasePresenter {

}
