// Stand-in for the app's fork of wasabeef's RichEditor, a WebView over the server's editor page.
// The editor's state (page mode, title, HTML body, decorations, fee and price, drafts) is held here in
// Java and shown with loadDataWithBaseURL; page callbacks are posted as the page's script would send
// them. What a user does inside the page is done with the page-input methods at the end
// (typeTitle, typeText, switchFee, tapFeeHint, selectDirection, clickImage).
package jp.wasabeef.richeditor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichEditor extends WebView {

    public static final String JINGCAI = "jingcai";
    public static final String NINE = "nine";
    public static final String ZUCAI = "zucai";
    public static final String OUPAN = "oupan";
    public static final String YAPAN = "yapan";
    public static final String DAXIAO = "daxiao";

    public enum Type {
        BOLD, ITALIC, UNDERLINE, STRIKETHROUGH, H1, H2, H3, H4, H5, H6,
        ORDEREDLIST, UNORDEREDLIST, BLOCKQUOTE, FEE, FEECHECKED
    }

    public interface OnTextChangeListener {
        void onTextChange(String text);

        void onHtmlData(String html);
    }

    public interface OnDecorationStateListener {
        void onStateChangeListener(String text, List<Type> types);
    }

    public interface OnEditCallback {
        void onContentRule(boolean rule, boolean contentRule, boolean titleRule);

        void onHtmlContent(String html);

        void onTitleChange(String title);

        void onToolViewShowStatusChange(boolean isShow);
    }

    public interface OnSaveContentDelegate {
        void onSaveOpen(boolean status);

        void onFeeNumChange(int feeNum);
    }

    public interface OnPriceCallBack {
        void onOpenPrice(boolean open);

        void showHint();
    }

    public interface OnRecommendDirection {
        void onDirectionSelect(String direction);
    }

    public interface OnRenderDelegate {
        void onPreviewContentRendered(boolean status);
    }

    public interface AfterInitialLoadListener {
        void onAfterInitialLoad(boolean isReady);
    }

    public interface OnImageClickCallback {
        void onImageClick(int position);
    }

    private static final Pattern TOKEN = Pattern.compile("<[^>]*>|&#?\\w+;|.", Pattern.DOTALL);
    private static final Pattern VOID_TAG = Pattern.compile("<(img|br|hr)\\b.*", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern EMPTY_PAIR = Pattern.compile("<(\\w+)[^>]*></\\1>");

    private String baseUrl = "";
    private String code = "";
    private String author = "";
    private String kind = "";
    private String title = "";
    private String html = "";
    private final Set<Type> states = EnumSet.noneOf(Type.class);
    private boolean fee;
    private int price;
    private boolean inputEnabled = true;
    private boolean folded;
    private boolean bodyFocused;
    private float textSize;
    private String[] recommend;
    private final Deque<String> undoStack = new ArrayDeque<>();
    private final Deque<String> redoStack = new ArrayDeque<>();

    private OnTextChangeListener textChangeListener;
    private OnDecorationStateListener decorationListener;
    private OnEditCallback editCallback;
    private OnSaveContentDelegate saveContentDelegate;
    private OnPriceCallBack priceCallBack;
    private OnRecommendDirection recommendDirection;
    private OnRenderDelegate renderDelegate;
    private AfterInitialLoadListener initialLoadListener;
    private OnImageClickCallback imageClickCallback;

    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** code: "" (show only), "article", "moments", "recommend" or "edit"; type: the sub kind. */
    public void loadUrlWithCode(String code, String author, String type) {
        this.code = code;
        this.author = author == null ? "" : author;
        this.kind = type;
        render();
        post(new Runnable() {
            @Override
            public void run() {
                String draft = drafts().getString(draftKey(), null);
                if (draft != null && !"".equals(RichEditor.this.code) && !"edit".equals(RichEditor.this.code)) {
                    apply(draft);
                }
                if (initialLoadListener != null) {
                    initialLoadListener.onAfterInitialLoad(true);
                }
            }
        });
    }

    /** preview true: shown folded, and the render delegate is told once it is rendered. */
    public void setContent(String content, final boolean preview) {
        html = content == null ? "" : content;
        folded = preview;
        undoStack.clear();
        redoStack.clear();
        contentChanged();
        post(new Runnable() {
            @Override
            public void run() {
                if (renderDelegate != null) {
                    renderDelegate.onPreviewContentRendered(preview);
                }
            }
        });
    }

    public void showAllContent() {
        folded = false;
        render();
    }

    /** Sends the HTML to onHtmlContent (or, with no edit callback, to onHtmlData). */
    public void getcontent() {
        final String content = html;
        post(new Runnable() {
            @Override
            public void run() {
                if (editCallback != null) {
                    editCallback.onHtmlContent(content);
                } else if (textChangeListener != null) {
                    textChangeListener.onHtmlData(content);
                }
            }
        });
    }

    /** JSON with html, title, author, feeStatus, feeNum; applied once the page has loaded. */
    public void setEditInfo(final String json) {
        post(new Runnable() {
            @Override
            public void run() {
                apply(json);
            }
        });
    }

    public void setRecommendData(String type, String listJson, String money, String amount, String period) {
        recommend = new String[]{type, listJson, money, amount, period};
        render();
    }

    public void setInputEnabled(boolean enabled) {
        inputEnabled = enabled;
        render();
    }

    public void setContentTextSize(float size) {
        textSize = size;
        render();
    }

    public void focusEditor() {
        requestFocus();
        setBodyFocused(true);
    }

    /** The formatting toolbar is shown while the caret is in the body, hidden while in the title. */
    private void setBodyFocused(boolean focused) {
        if (focused != bodyFocused && inputEnabled) {
            bodyFocused = focused;
            if (editCallback != null) {
                editCallback.onToolViewShowStatusChange(focused);
            }
        }
    }

    public void insertImage(String url, String alt) {
        // Appends to the end of the body through edit, whereas wasabeef's insertImage inserts at
        // the caret in the page.
        edit("<img src=\"" + TextUtils.htmlEncode(url) + "\" alt=\"" + TextUtils.htmlEncode(alt) + "\">");
    }

    public void insertEmoji(String name) {
        edit(TextUtils.htmlEncode(name));
    }

    public void insertEnter() {
        edit("<br>");
    }

    public void addLine() {
        edit("<hr>");
    }

    /** Removes the last character, image, break or line, like a backspace at the end. */
    public void deleteText() {
        Matcher m = TOKEN.matcher(html);
        int start = -1;
        int end = -1;
        while (m.find()) {
            String token = m.group();
            if (!token.startsWith("<") || VOID_TAG.matcher(token).matches()) {
                start = m.start();
                end = m.end();
            }
        }
        if (start < 0) {
            return;
        }
        String next = html.substring(0, start) + html.substring(end);
        String collapsed;
        while (!(collapsed = EMPTY_PAIR.matcher(next).replaceAll("")).equals(next)) {
            next = collapsed;
        }
        undoStack.push(html);
        redoStack.clear();
        html = next;
        contentChanged();
    }

    /**
     * Steps back through this stub's own stack of body snapshots, which setContent and apply
     * clear; wasabeef's undo runs the page's undo command instead.
     */
    public void undo() {
        if (undoStack.isEmpty()) {
            return;
        }
        redoStack.push(html);
        html = undoStack.pop();
        contentChanged();
    }

    public void redo() {
        if (redoStack.isEmpty()) {
            return;
        }
        undoStack.push(html);
        html = redoStack.pop();
        contentChanged();
    }

    /**
     * Like the other format setters here, this only flips a state that wraps text typed later
     * through typeText; wasabeef's setBold formats the selection in the page.
     */
    public void setBold() {
        toggle(Type.BOLD);
    }

    public void setItalic() {
        toggle(Type.ITALIC);
    }

    public void setUnderline() {
        toggle(Type.UNDERLINE);
    }

    public void setStrikeThrough() {
        toggle(Type.STRIKETHROUGH);
    }

    public void setHeading(int heading) {
        // A heading outside 1 to 6 throws IllegalArgumentException from Type.valueOf here, whereas
        // wasabeef passes the number on to the page's script.
        Type type = Type.valueOf("H" + heading);
        boolean on = !states.contains(type);
        states.removeAll(EnumSet.range(Type.H1, Type.H6));
        if (on) {
            states.add(type);
        }
        decorationChanged();
    }

    public void setNumbers() {
        states.remove(Type.UNORDEREDLIST);
        toggle(Type.ORDEREDLIST);
    }

    public void setBullets() {
        states.remove(Type.ORDEREDLIST);
        toggle(Type.UNORDEREDLIST);
    }

    public void setBlockquote() {
        states.add(Type.BLOCKQUOTE);
        decorationChanged();
    }

    public void removeBlockquote() {
        states.remove(Type.BLOCKQUOTE);
        decorationChanged();
    }

    /** true keeps the current title, body and fee as this page mode's draft; false drops it. */
    public void setDraftStatus(boolean save) {
        if (save) {
            JSONObject draft = new JSONObject();
            try {
                draft.put("title", title).put("html", html).put("feeStatus", fee).put("feeNum", price);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            drafts().edit().putString(draftKey(), draft.toString()).apply();
        } else {
            drafts().edit().remove(draftKey()).apply();
        }
    }

    public void setFeeeStatus(boolean status) {
        fee = status;
        if (!status) {
            price = 0;
        }
        decorationChanged();
    }

    public void setPrice(int price) {
        this.price = price;
        fee = true;
        if (saveContentDelegate != null) {
            saveContentDelegate.onFeeNumChange(price);
        }
        decorationChanged();
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        textChangeListener = listener;
    }

    public void setOnDecorationChangeListener(OnDecorationStateListener listener) {
        decorationListener = listener;
    }

    public void setOnEditCallback(OnEditCallback callback) {
        editCallback = callback;
    }

    public void setOnSaveContentDelegate(OnSaveContentDelegate delegate) {
        saveContentDelegate = delegate;
    }

    public void setOnPriceCallBack(OnPriceCallBack callBack) {
        priceCallBack = callBack;
    }

    public void setOnRecommendDirection(OnRecommendDirection listener) {
        recommendDirection = listener;
    }

    public void setOnRenderDelegate(OnRenderDelegate delegate) {
        renderDelegate = delegate;
    }

    public void setOnInitialLoadListener(AfterInitialLoadListener listener) {
        initialLoadListener = listener;
    }

    public void setOnImageClickCallback(OnImageClickCallback callback) {
        imageClickCallback = callback;
    }

    private boolean titled() {
        return "article".equals(code) || "recommend".equals(code) || ("edit".equals(code) && !"dynamics".equals(kind));
    }

    private SharedPreferences drafts() {
        return getContext().getSharedPreferences("rich_editor_drafts", Context.MODE_PRIVATE);
    }

    private String draftKey() {
        return code + ":" + kind;
    }

    private void apply(String json) {
        JSONObject o;
        try {
            o = new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        html = o.optString("html", html);
        fee = o.optBoolean("feeStatus", fee);
        undoStack.clear();
        redoStack.clear();
        if (o.has("feeNum")) {
            price = o.optInt("feeNum");
            if (saveContentDelegate != null) {
                saveContentDelegate.onFeeNumChange(price);
            }
        }
        if (o.has("title")) {
            title = o.optString("title");
            if (editCallback != null) {
                editCallback.onTitleChange(title);
            }
        }
        decorationChanged();
        contentChanged();
    }

    private void toggle(Type type) {
        if (!states.remove(type)) {
            states.add(type);
        }
        decorationChanged();
    }

    private void decorationChanged() {
        render();
        if (decorationListener == null) {
            return;
        }
        List<Type> types = new ArrayList<>(states);
        if (fee) {
            types.add(Type.FEE);
            if (price > 0) {
                types.add(Type.FEECHECKED);
            }
        }
        decorationListener.onStateChangeListener(TextUtils.join(",", types), types);
    }

    private void edit(String fragment) {
        if (!inputEnabled) {
            return;
        }
        undoStack.push(html);
        redoStack.clear();
        html += fragment;
        contentChanged();
    }

    private void contentChanged() {
        render();
        if (textChangeListener != null) {
            textChangeListener.onTextChange(html);
        }
        rulesChanged();
    }

    private void rulesChanged() {
        if (editCallback != null) {
            int count = 0;
            for (char c : Html.fromHtml(html).toString().toCharArray()) {
                if (!Character.isWhitespace(c) && c != '\uFFFC') {
                    count++;
                }
            }
            boolean contentRule = count >= 50;
            boolean titleRule = !titled() || title.length() >= 10;
            editCallback.onContentRule(contentRule && titleRule, contentRule, titleRule);
        }
        if (saveContentDelegate != null) {
            saveContentDelegate.onSaveOpen(!title.isEmpty() || !html.isEmpty());
        }
    }

    private String decorate(String text) {
        String[][] inline = {{"BOLD", "b"}, {"ITALIC", "i"}, {"UNDERLINE", "u"}, {"STRIKETHROUGH", "strike"}};
        for (String[] pair : inline) {
            if (states.contains(Type.valueOf(pair[0]))) {
                text = "<" + pair[1] + ">" + text + "</" + pair[1] + ">";
            }
        }
        for (Type h : EnumSet.range(Type.H1, Type.H6)) {
            if (states.contains(h)) {
                text = "<" + h.name().toLowerCase() + ">" + text + "</" + h.name().toLowerCase() + ">";
            }
        }
        if (states.contains(Type.ORDEREDLIST)) {
            text = "<ol><li>" + text + "</li></ol>";
        } else if (states.contains(Type.UNORDEREDLIST)) {
            text = "<ul><li>" + text + "</li></ul>";
        }
        if (states.contains(Type.BLOCKQUOTE)) {
            text = "<blockquote>" + text + "</blockquote>";
        }
        return text;
    }

    private void render() {
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><style>img{max-width:100%}");
        if (textSize > 0) {
            page.append("body{font-size:").append(textSize).append("px}");
        }
        if (folded) {
            page.append("#content{max-height:480px;overflow:hidden}");
        }
        page.append("</style></head><body>");
        if (titled()) {
            page.append("<h1 id=\"title\">").append(TextUtils.htmlEncode(title)).append("</h1>");
        }
        if (!author.isEmpty()) {
            page.append("<p id=\"author\">").append(TextUtils.htmlEncode(author)).append("</p>");
        }
        if (recommend != null) {
            page.append("<div id=\"recommend\" data-type=\"").append(TextUtils.htmlEncode(recommend[0]))
                    .append("\" data-list=\"").append(TextUtils.htmlEncode(recommend[1])).append("\">")
                    .append(TextUtils.htmlEncode(recommend[2] + " " + recommend[3] + " " + recommend[4])).append("</div>");
        }
        if (fee) {
            page.append("<p id=\"fee\">").append(price).append("</p>");
        }
        page.append("<div id=\"content\" contenteditable=\"").append(inputEnabled).append("\">")
                .append(html).append("</div></body></html>");
        loadDataWithBaseURL(baseUrl, page.toString(), "text/html", "utf-8", null);
    }

    // Page input: what the user does inside the editor page.

    public void typeTitle(String text) {
        if (!inputEnabled) {
            return;
        }
        setBodyFocused(false);
        title = text;
        render();
        if (editCallback != null) {
            editCallback.onTitleChange(title);
        }
        rulesChanged();
    }

    public void typeText(String text) {
        setBodyFocused(true);
        edit(decorate(TextUtils.htmlEncode(text)));
    }

    public void switchFee(boolean open) {
        fee = open;
        if (!open) {
            price = 0;
        }
        if (priceCallBack != null) {
            priceCallBack.onOpenPrice(open);
        }
        decorationChanged();
    }

    public void tapFeeHint() {
        if (priceCallBack != null) {
            priceCallBack.showHint();
        }
    }

    public void selectDirection(String direction) {
        if (recommendDirection != null) {
            recommendDirection.onDirectionSelect(direction);
        }
    }

    public void clickImage(int position) {
        if (imageClickCallback != null) {
            imageClickCallback.onImageClick(position);
        }
    }
}
