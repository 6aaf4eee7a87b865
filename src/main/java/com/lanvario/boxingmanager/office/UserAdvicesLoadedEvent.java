/*
 * Carries loaded user advices over the EventBus; the no-arg constructor, used when loading fails,
 * gives an empty list so subscribers never see null.
 */
package com.lanvario.boxingmanager.office;

import com.lanvario.boxingmanager.vos.UserAdvice;

import java.util.ArrayList;
import java.util.List;

class UserAdvicesLoadedEvent {
    private List<UserAdvice> advices;

    UserAdvicesLoadedEvent() {
        this.advices = new ArrayList<>();
    }

    UserAdvicesLoadedEvent(List<UserAdvice> advices) {
        this.advices = advices;
    }

    List<UserAdvice>getAdvices() {
        return this.advices;
    }
}
