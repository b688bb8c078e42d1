package app.ui.handlers;

import com.telnono.matematikogreniyorum1.ortakSiniflar.Icindekiler;

/**
 * Holds a fixed reference to one contents screen.
 */
public final class ContentsHolder {
    public final Icindekiler contents;

    public ContentsHolder(Icindekiler contents) {
        this.contents = contents;
    }
}
