package noble.marathibhajansangrah;

/**
 * Plain holder used by every list. Fields a query doesn't select keep Java defaults, 0 or null.
 * fav is 1 when favourited and 0 otherwise, matching the update queries.
 */
public class ListItem {
    int id, categoryId, fav;
    String text, title, image;

    public int getCategoryId() {
        return this.categoryId;
    }

    public int getFav() {
        return this.fav;
    }

    public int getId() {
        return this.id;
    }

    public String getImage() {
        return this.image;
    }

    public String getText() {
        return this.text;
    }

    public String getTitle() {
        return this.title;
    }

    public void setCategoryId(int i) {
        this.categoryId = i;
    }

    public void setFav(int i) {
        this.fav = i;
    }

    public void setId(int i) {
        this.id = i;
    }

    public void setImage(String str) {
        this.image = str;
    }

    public void setText(String str) {
        this.text = str;
    }

    public void setTitle(String str) {
        this.title = str;
    }

}
