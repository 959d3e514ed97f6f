/*
 * Screen-side callbacks that TalkBackPresenter calls on the main thread for each talkback event
 * type, each receiving the raw event.
 */
package com.smart.community.cloudtalk.presenter;

import cn.com.oblenex.star.cloudtalk.general.cloud.talkback.TalkBackEvent;

public interface ITalkbackView {
    void showCallInPage(TalkBackEvent talkBackEvent);

    void showNewCallPage(TalkBackEvent talkBackEvent);

    void showNewCallHandUpPage(TalkBackEvent talkBackEvent);

    void showRingPage(TalkBackEvent talkBackEvent);

    void showHandupPage(TalkBackEvent talkBackEvent);

    void showTalkPage(TalkBackEvent talkBackEvent);

    /**
     * Shared by the RING_COUNT, TALK_COUNT and MONITOR_COUNT events, so implementations must read
     * the event type to tell them apart.
     */
    void showCountDown(TalkBackEvent talkBackEvent);

    void showMonitorPage(TalkBackEvent talkBackEvent);

    void showUnlockPage(TalkBackEvent talkBackEvent);

    void showCallOutPage(TalkBackEvent talkBackEvent);

    void showRadioPage(TalkBackEvent talkBackEvent);
}
