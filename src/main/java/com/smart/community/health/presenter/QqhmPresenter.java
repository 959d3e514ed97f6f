/*
 * Has no members of its own, so every behavior comes from BaseQqhmPresenter.
 */
package com.smart.community.health.presenter;

public class QqhmPresenter extends BaseQqhmPresenter {

}
