/*
 * Inherits all family-number lookup and update behaviour from BaseQqhmPresenter unchanged.
 */
package com.smart.community.health.presenter;

public class AddQqhmPresenter extends BaseQqhmPresenter {
}
