/*
 * Data-bound purchase dialog offering campaign products, with three button commands that call
 * buyProduct with index 0, 1 or 2. A product with status 0 is bought through CampaignApi, and
 * PurchaseCallback then moves on to payment; statuses 1 and 2 only show failure toasts. When an
 * end time is given, a Timer runs CountdownTask every second to shorten endTime and update the
 * countdown text, and cancel stops that timer.
 */
package com.lanlalin.indiegame.christmas.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.lanlalin.common.command.ReplyCommand;
import com.lanlalin.common.dialog.HideNavigationBarDialog;
import com.lanlalin.common.interfaces.ReportDataAdapter;
import com.lanlalin.indiegame.databinding.ChristmasBuyBinding;
import com.lanlalin.indiegame.campaign.christmas.entity.ChristmasProductInfo;
import com.lanlalin.indiegame.utils.ToastUtils2;
import com.lanlalin.indiegame.web.CampaignApi;
import com.lanlalin.indiegame.pixelRun3d.R;

import java.util.List;
import java.util.Timer;

public class ChristmasBuyDialog extends HideNavigationBarDialog {

    /**
     * Exposed to the layout through setViewModel; the three single-product fields are filled only
     * when the list holds at least three entries, otherwise they stay null.
     */
    public List<ChristmasProductInfo> products;
    public ChristmasProductInfo firstProduct;
    public ChristmasProductInfo secondProduct;
    public ChristmasProductInfo thirdProduct;
    public ObservableField<String> countdownText = new ObservableField<>("");
    public ObservableField<Boolean> showCountdown = new ObservableField<>(false);

    public ReplyCommand closeCommand = new ReplyCommand(this::closeDialog);
    public ReplyCommand firstCommand = new ReplyCommand(() -> buyProduct(0));
    public ReplyCommand secondCommand = new ReplyCommand(() -> buyProduct(1));
    public ReplyCommand thirdCommand = new ReplyCommand(() -> buyProduct(2));
    /**
     * Remaining time, reduced by 1000 on each one-second tick of CountdownTask; package-private so
     * that task can write it.
     */
    long endTime;
    private Timer timer;

    public ChristmasBuyDialog(@NonNull Context context, List<ChristmasProductInfo> data, long endTime) {
        super(context);
        this.products = data;
        this.endTime = endTime;
        if (this.products != null && this.products.size() >= 3) {
            this.firstProduct = this.products.get(0);
            this.secondProduct = this.products.get(1);
            this.thirdProduct = this.products.get(2);
        }
        initView();
        startCountdown();
        // The open event is reported once for each dialog built, whether or not it is shown.
        ReportDataAdapter.onEvent(context, "gift_win_time");

    }

    private void buyProduct(int position) {
        // Ignores a null list or an index past its end; e.g. with two products, the third button
        // (index 2) does nothing.
        if (products == null || products.size() <= position) {
            return;
        }
        ChristmasProductInfo product = products.get(position);
        int status = product.getStatus();

        // Status 0 starts a purchase, 2 and 1 show different failure toasts, and any other value
        // does nothing.
        switch (status) {
            case 0:
                CampaignApi.buyProduct(context, product.getProductId(), new PurchaseCallback(this, product));
                break;
            case 2:
                ToastUtils2.showToast(context, R.string.christmas_buy_failure);
                break;
            case 1:
                ToastUtils2.showToast(context, R.string.christmas_buy_failure_has_product);
                break;
            default:
                break;
        }
    }

    private void startCountdown() {
        // A zero or negative end time leaves the countdown hidden and creates no Timer.
        if (endTime <= 0) {
            return;
        }
        showCountdown.set(true);
        timer = new Timer();
        // First tick after one second, then every second, on the Timer's own background thread.
        timer.schedule(new CountdownTask(this), 1000, 1000);
    }

    private void closeDialog() {
        if (isShowing()) {
            cancel();
        }
    }

    private void initView() {
        ChristmasBuyBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_christmas_buy, null, false);
        binding.setViewModel(this);
        setContentView(binding.getRoot());
    }

    @Override
    public void cancel() {
        super.cancel();
        // Stopping and dropping the Timer here ends the ticks when closeCommand cancels the
        // dialog.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
