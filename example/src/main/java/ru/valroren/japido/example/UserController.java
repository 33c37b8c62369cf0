package ru.valroren.japido.example;

/**
 * A caller's controller: each public method is one handler.
 */
public class UserController {

    public Object getUser(String id) {
        return null;
    }

    public Object createUser(String name, String role) {
        return null;
    }

    public Object getUserV2(String id, String fields) {
        return null;
    }
}
