package app.main;

public final class InterstitialLoadCallback extends g.d.b.b.a.y.b {

    @Override
    public void b(Object ad) {
        g.d.b.b.a.y.a loadedAd = (g.d.b.b.a.y.a) ad;
        // Replaces any earlier ad. A failed load leaves the last stored ad in place.
        ActivityNavigator.interstitialAd = loadedAd;
    }

    @Override
    public void a(g.d.b.b.a.l adError) {
        // load errors are ignored
    }
}
