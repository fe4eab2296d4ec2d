package com.evnelor.libra;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import store.AppStoreBilling;

/**
 * The last step: weighs an item of the kind chosen in the spinner once weighing is bought in the app.
 */
public class LibraActivity extends AppCompatActivity implements CircleAngleAnimation.onCirclCompleteListener {
    /**
     * Product id used both for the purchase check and by the tests that mark it bought.
     */
    static final String WEIGHING = "weighing";
    /** Plausible weights in grams, lowest and highest, of each TypeOfLibra in its order. */
    static final int[][] GRAMS = {{1, 15}, {80, 350}, {50, 500}, {5, 200}, {100, 1000}};

    @BindView(R.id.txtLibra)
    TextView txtLibra;
    @BindView(R.id.btnLibra)
    Button btnLibra;
    @BindView(R.id.libraView)
    LibraView libraView;
    @BindView(R.id.txtLastStep)
    TextView txtLastStep;
    @BindView(R.id.spinner)
    Spinner spinner;

    private final Random random = new Random();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_libra);
        ButterKnife.bind(this);

        // The spinner lists TypeOfLibra in declaration order, which is also the row order of
        // GRAMS.
        ArrayAdapter<TypeOfLibra> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, TypeOfLibra.values());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    @OnClick(R.id.btnLibra)
    void onBilling() {
        // The purchase is started only when the product is not bought yet. A refused purchase
        // shows the toast and starts no animation, so no weight is shown.
        if (!AppStoreBilling.isBought(WEIGHING) && !AppStoreBilling.purchase(WEIGHING)) {
            Toast.makeText(this, R.string.buy_weighing, Toast.LENGTH_LONG).show();
            return;
        }
        // A full circle from the start, so the listener fires at its end.
        libraView.setAngle(0);
        CircleAngleAnimation animation = new CircleAngleAnimation(libraView, 360);
        // 2000 ms for the full turn; the weight appears only when it ends.
        animation.setDuration(2000);
        animation.setOnCircleCompleteListener(this);
        libraView.startAnimation(animation);
    }

    @Override
    public void onCircleComplete() {
        // Indexed by ordinal, so a TypeOfLibra without its own row in GRAMS throws
        // ArrayIndexOutOfBoundsException here.
        int[] grams = GRAMS[((TypeOfLibra) spinner.getSelectedItem()).ordinal()];
        // nextInt's bound is exclusive, hence the +1, which makes the highest weight possible too.
        // For {80, 350} this is 80 + nextInt(271), giving 80 to 350.
        txtLibra.setText(getString(R.string.weight, grams[0] + random.nextInt(grams[1] - grams[0] + 1)));
    }
}
