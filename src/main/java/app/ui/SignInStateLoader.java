/*
 * Builds a UiState from a session snapshot plus a screen, a banner flag and an optionally entered
 * email. It also reads the owner's account store and two notification preferences.
 */
package app.ui;

import java.util.List;

public final class SignInStateLoader extends gd.i implements nd.i {
    /**
     * screen, showBanner, input and email are read at the start of invokeSuspend, so they must be
     * assigned before it runs. input is dereferenced at once and cannot be null.
     */
    public Destination screen;
    public boolean showBanner;
    public fc.SessionState input;
    public String email;
    public final AppViewModel owner;

    public SignInStateLoader(AppViewModel owner, ed.c_2 continuation) {
        super(6, continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        fc.SessionState input = this.input;
        Destination screen = this.screen;
        boolean showBanner = this.showBanner;
        String email = this.email;
        o9.b_2.b(result);
        boolean loading = input.loading;
        fc.SessionStage stage = input.stage;
        AppViewModel owner = this.owner;
        com.google.firebase.messaging.f0_2 notificationSettings = owner.notificationSettings;
        boolean active = owner.accountStore.current().active;
        List spaces = input.spaces;
        app.pairing.Space space = input.space;
        app.pairing.SpaceDetails details = input.details;
        List members = input.members;
        String accountId = input.accountId;
        boolean emailConfirmed = input.emailConfirmed;
        boolean linked = input.linked;
        String signedInEmail = input.signedInEmail;
        String displayName = input.displayName;
        // An email entered on screen takes precedence over the stored one.
        String resolvedEmail = email == null ? input.email : email;
        // Missing keys fall back to true for hide_on_lock_screen and to false for hide_everywhere.
        boolean hideOnLockScreen = notificationSettings.a.getBoolean("hide_on_lock_screen", true);
        boolean hideEverywhere = notificationSettings.a.getBoolean("hide_everywhere", false);
        // With no entered email and input.email "a@b", the state receives "a@b"; an entered "c@d"
        // would win instead.
        return new UiState(loading, showBanner, screen, stage, active, spaces, space, details, members, accountId, emailConfirmed,
                linked, signedInEmail, displayName, resolvedEmail, hideOnLockScreen, hideEverywhere);
    }
}
