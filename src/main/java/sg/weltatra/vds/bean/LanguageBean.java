package sg.weltatra.vds.bean;

/**
 * One entry of the server's UI-language list: key is the language code ("en"), name the label
 * shown. select is the choice in the language list and is not sent by the server.
 */
public class LanguageBean {

    private String key;
    private String name;
    private boolean select;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
