package app.ui;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.observable.ObservableMap;

/** Short name of RxJava's ObservableMap: the source's items passed through the mapper. */
public final class Wc<T, U> extends Observable<U> {
    private final ObservableMap<T, U> map;

    public Wc(ObservableSource<T> source, Function<? super T, ? extends U> mapper) {
        this.map = new ObservableMap<>(source, mapper);
    }

    @Override
    protected void subscribeActual(Observer<? super U> observer) {
        map.subscribe(observer);
    }
}
