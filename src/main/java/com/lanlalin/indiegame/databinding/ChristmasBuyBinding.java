/*
 * Binds the Christmas buy dialog. Three product rows share one layout, and each is found under its
 * own container. Each row's buy button runs its own command, and the row's texts are filled once
 * from its product. The countdown text and its visibility follow observed fields.
 */
package com.lanlalin.indiegame.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.TextView;

import com.lanlalin.common.command.ReplyCommand;
import com.lanlalin.indiegame.campaign.christmas.entity.ChristmasProductInfo;
import com.lanlalin.indiegame.christmas.dialog.ChristmasBuyDialog;
import com.lanlalin.indiegame.pixelRun3d.R;

/**
 * Binding of layout dialog_christmas_buy: the countdown, three products (name, price, status, buy
 * button each) and the close button.
 */
public class ChristmasBuyBinding extends ViewDataBinding {
    /**
     * Indexed by product status: 0 on sale, 1 bought, 2 coming.
     */
    private static final int[] STATUS_TEXTS = {R.string.christmas_status_on_sale,
            R.string.christmas_status_bought, R.string.christmas_status_coming};
    private final TextView tvCountdown;
    private final View btnClose;
    private final View first;
    private final View second;
    private final View third;

    public ChristmasBuyBinding(View root) {
        super(root);
        tvCountdown = root.findViewById(R.id.tvCountdown);
        btnClose = root.findViewById(R.id.btnClose);
        first = root.findViewById(R.id.first);
        second = root.findViewById(R.id.second);
        third = root.findViewById(R.id.third);
    }

    public void setViewModel(ChristmasBuyDialog viewModel) {
        btnClose.setOnClickListener(v -> viewModel.closeCommand.execute());
        bindProduct(first, viewModel.firstProduct, viewModel.firstCommand);
        bindProduct(second, viewModel.secondProduct, viewModel.secondCommand);
        bindProduct(third, viewModel.thirdProduct, viewModel.thirdCommand);
        observe(viewModel.countdownText, () -> TextViewBindingAdapter.setText(tvCountdown, viewModel.countdownText.get()));
        // Boolean.TRUE.equals treats a null value as hidden.
        observe(viewModel.showCountdown, () -> tvCountdown.setVisibility(
                Boolean.TRUE.equals(viewModel.showCountdown.get()) ? View.VISIBLE : View.GONE));
    }

    private void bindProduct(View item, ChristmasProductInfo product, ReplyCommand command) {
        // The listener is set before the null check, so a row with no product still runs its
        // command on click.
        item.findViewById(R.id.btnBuy).setOnClickListener(v -> command.execute());
        if (product == null) {
            // Without a product, the row's texts keep what the layout holds.
            return;
        }
        // Product texts are read only here, so a later status change shows only after setViewModel
        // runs again.
        int status = product.getStatus();
        TextViewBindingAdapter.setText(item.findViewById(R.id.tvName), product.getName());
        // String.valueOf turns a null price into "null".
        TextViewBindingAdapter.setText(item.findViewById(R.id.tvPrice), String.valueOf(product.getPrice()));
        // A status outside 0 to 2, such as 3 or -1, sets null text, so no status shows.
        TextViewBindingAdapter.setText(item.findViewById(R.id.tvStatus), status >= 0 && status < STATUS_TEXTS.length
                ? item.getContext().getString(STATUS_TEXTS[status]) : null);
    }
}
