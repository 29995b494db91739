/*
 * Maps an exception from the user pool service to a message for the user. Three known types get
 * fixed English text, three more pass the service's own error message through, and any other
 * exception falls back to getMessage.
 */
package com.ixretix.glossom.util;

import com.amazonaws.services.cognitoidentityprovider.model.CodeMismatchException;
import com.amazonaws.services.cognitoidentityprovider.model.InvalidParameterException;
import com.amazonaws.services.cognitoidentityprovider.model.InvalidPasswordException;
import com.amazonaws.services.cognitoidentityprovider.model.LimitExceededException;
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException;

public class ErrorHandler {


    public static String getMessage(Exception ex){
        String message;
        if (ex instanceof UserNotFoundException) {
            message = "Email not found";
        }else if (ex instanceof CodeMismatchException) {
            message = "Invalid verification code provided, please try again.";
        }else if (ex instanceof LimitExceededException){
            message = "Attempt limit exceeded, please try after some time.";
        }else if (ex instanceof InvalidPasswordException){
            // getErrorMessage gives the service's text without the request details that getMessage
            // adds for these service exceptions.
            InvalidPasswordException exception = (InvalidPasswordException) ex;
            message = exception.getErrorMessage();
        }else if (ex instanceof NotAuthorizedException){
            NotAuthorizedException exception = (NotAuthorizedException) ex;
            message = exception.getErrorMessage();
        }else if (ex instanceof InvalidParameterException){
            InvalidParameterException exception = (InvalidParameterException) ex;
            message = exception.getErrorMessage();
        }else {
            // This is null for an exception created without a message, and in that case the method
            // returns null.
            message = ex.getMessage();
        }

        return  message;
    }
}
