package views;

/** What a presenter may ask of any MVP screen (mvp.other.MvpActivity implements it). */
public interface MvpView {

    void showLoading();

    void hideLoading();
}
