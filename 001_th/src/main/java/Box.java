/**
 * Holds one string, set through the constructor or setBoxOne and read back by getBoxOne.
 */
class Box {
    private String boxOne;

    public Box(String boxName){
        setBoxOne(boxName);
    }
    public void setBoxOne(String boxOne) {
        this.boxOne = boxOne;
    }
    public String getBoxOne() {
        return boxOne;
    }
}
